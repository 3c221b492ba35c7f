// Stand-in for core's AutoScrollHelper.ClampedScroller (not served here); only library internals reach it.
package androidx.core.widget;

public final class ClampedScroller {
    public float d;
    public long e;
    public long f;
    public long g;
    public float h;
    public int i;

    // value of the ramp at the given time, 0..1
    public final float a(long now) {
        if (now < e) {
            return 0f;
        }
        return Math.min(1f, (now - e) / 500f);
    }
}
