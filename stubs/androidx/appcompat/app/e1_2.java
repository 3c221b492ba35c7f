// Stand-in for appcompat's TwilightManager.TwilightState (shrunk name, not served here).
package androidx.appcompat.app;

public final class e1_2 {
    public boolean a;
    public long b;
}
