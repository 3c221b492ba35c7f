// Stand-in for appcompat's TwilightCalculator (not served here); only the auto-night internals reach it.
package androidx.appcompat.app;

public final class TwilightCalculator {
    public static TwilightCalculator instance;
    public long sunset;
    public long sunrise;
    public int state;

    public final void calculateTwilight(double latitude, double longitude, long time) {
        // The inputs are ignored here, unlike appcompat, which computes these values from position
        // and time.
        sunset = -1L;
        sunrise = -1L;
        state = 0;
    }
}
