// Stand-in for Crashlytics internals AnalyticsEventLogger.
package w6;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
