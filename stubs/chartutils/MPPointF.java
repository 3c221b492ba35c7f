// Stand-in for MPAndroidChart's MPPointF: an x/y offset.
package chartutils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float value) {
        this.x = value;
        this.y = value;
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
