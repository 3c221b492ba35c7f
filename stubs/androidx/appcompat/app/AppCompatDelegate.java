// Stand-in for appcompat's AppCompatDelegate (not served here): window features for a dialog and the app-wide night mode.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class AppCompatDelegate {
    static int defaultNightMode = -1;
    static final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

    public final Window window;

    public AppCompatDelegate(Window window) {
        this.window = window;
    }

    public boolean requestWindowFeature(int featureId) {
        return window != null && window.requestFeature(featureId);
    }

    public static int getDefaultNightMode() {
        return defaultNightMode;
    }

    /** 1 = always day, 2 = always night, -1 = follow the system; open activities are recreated to apply it. */
    public static void setDefaultNightMode(int mode) {
        if (mode == defaultNightMode) {
            return;
        }
        // Any value is stored and recreates every activity here. Appcompat ignores unknown modes
        // and can update an activity in place instead of recreating it.
        defaultNightMode = mode;
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity activity = ref.get();
            if (activity == null || activity.isFinishing()) {
                activities.remove(ref);
            } else {
                activity.recreate();
            }
        }
    }
}
