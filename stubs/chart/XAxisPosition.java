// Stand-in for MPAndroidChart's XAxis.XAxisPosition: where the x axis labels go.
package chart;

public enum XAxisPosition {
    TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
}
