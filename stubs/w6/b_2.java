// Stand-in for Crashlytics internals AnalyticsEventLogger (shrunk name b_2).
package w6;

import android.os.Bundle;

public interface b_2 {
    void b(String name, Bundle params);
}
