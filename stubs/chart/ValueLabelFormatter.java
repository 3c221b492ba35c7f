// Stand-in for an MPAndroidChart value formatter role: a value shown as a price.
package chart;

public interface ValueLabelFormatter {
    String formatValue(float value);
}
