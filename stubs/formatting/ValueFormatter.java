// Stand-in for MPAndroidChart's ValueFormatter (renamed formatting.ValueFormatter): turns an axis value into a label.
package formatting;

public interface ValueFormatter {
    String b(float value);
}
