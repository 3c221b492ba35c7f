// Stand-in for MPAndroidChart's MPPointF (renamed chartutils.ChartPoint): an x/y offset.
package chartutils;

public class ChartPoint {
    public float x;
    public float y;

    public ChartPoint(float value) {
        this.x = value;
        this.y = value;
    }

    public ChartPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
