// Stand-in for appcompat's TwilightCalculator (not served here); only the auto-night internals reach it.
package androidx.appcompat.app;

public final class TwilightCalculator {
    public static TwilightCalculator d;
    public long a;
    public long b;
    public int c;

    public final void a(double latitude, double longitude, long time) {
        a = -1L;
        b = -1L;
        c = 0;
    }
}
