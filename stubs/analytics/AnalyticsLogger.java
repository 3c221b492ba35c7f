// Stand-in for Crashlytics' analytics event logger.
package analytics;

import android.os.Bundle;

public interface AnalyticsLogger {
    void logEvent(Bundle params);
}
