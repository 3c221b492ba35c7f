// Stand-in for appcompat's TwilightCalculator (shrunk name, not served here); only the auto-night internals reach it.
package androidx.appcompat.app;

public final class d1_2 {
    public static d1_2 d;
    public long a;
    public long b;
    public int c;

    public final void a(double latitude, double longitude, long time) {
        a = -1L;
        b = -1L;
        c = 0;
    }
}
