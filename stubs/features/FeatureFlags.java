// Stand-in for Crashlytics' feature settings (not read here).
package features;

public final class FeatureFlags {
    public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds) {
    }
}
