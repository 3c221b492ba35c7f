// Stand-in for MPAndroidChart's LineDataSet.Mode: how a line connects its points.
package chartdata;

public enum LineMode {
    LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
}
