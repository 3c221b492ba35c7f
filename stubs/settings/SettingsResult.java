// Stand-in for Crashlytics' settings (not read here).
package settings;

import features.FeatureFlags;
import limits.SessionLimits;

public final class SettingsResult {
    /**
     * Keeps none of its arguments, where Crashlytics' settings hold them.
     */
    public SettingsResult(long expiresAt, SessionLimits session, FeatureFlags features,
            double uploadRatePerMinute, double backoffBase, int backoffStepSeconds) {
    }
}
