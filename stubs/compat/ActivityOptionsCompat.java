// Stand-in for core's ActivityOptionsCompat (not served here): wraps the platform ActivityOptions.
package compat;

import android.app.ActivityOptions;
import android.os.Bundle;

public class ActivityOptionsCompat {
    public final ActivityOptions options;

    public ActivityOptionsCompat(ActivityOptions options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options == null ? null : options.toBundle();
    }
}
