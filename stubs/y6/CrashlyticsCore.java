// Stand-in for Crashlytics internals CrashlyticsCore.
package y6;

public final class CrashlyticsCore {
    public long d;
    public CrashlyticsController h;
}
