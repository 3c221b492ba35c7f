// Stand-in for an MPAndroidChart value formatter role: a value shown as a whole number.
package chart;

public interface AxisLabelFormatter {
    String toIntString(float value);
}
