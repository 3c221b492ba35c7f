// Stand-in for core's AutoScrollHelper.ClampedScroller (not served here); only library internals reach it.
package androidx.core.widget;

public final class ClampedScroller {
    public float targetVelocityY;
    public long startTime;
    public long deltaTime;
    public long stopTime;
    public float stopValue;
    public int effectiveRampDown;

    // value of the ramp at the given time, 0..1
    public final float getValueAt(long now) {
        if (now < startTime) {
            return 0f;
        }
        // Linear 500 ms ramp that ignores stopTime, unlike AndroidX's ramp-down.
        return Math.min(1f, (now - startTime) / 500f);
    }
}
