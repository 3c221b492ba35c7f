// Stand-in for MPAndroidChart's YAxis.AxisDependency: which y axis a data set is plotted against.
package chart;

public enum AxisDependency {
    LEFT, RIGHT
}
