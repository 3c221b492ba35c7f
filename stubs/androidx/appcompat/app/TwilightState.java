// Stand-in for appcompat's TwilightManager.TwilightState (not served here).
package androidx.appcompat.app;

public final class TwilightState {
    public boolean isNight;
    public long nextUpdate;
}
