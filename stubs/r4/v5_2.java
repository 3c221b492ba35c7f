// Stand-in for a shrunk helper class (v5_2) holding ActivityOptionsCompat's scene transition and page-indicator coordinates.
package r4;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.view.View;

public final class v5_2 {
    public final Bundle options;

    public v5_2(Bundle options) {
        this.options = options;
    }

    // makeSceneTransitionAnimation(activity, view, view's transition name)
    public static v5_2 n(Activity activity, View view) {
        String name = view.getTransitionName();
        return new v5_2(name == null ? null : ActivityOptions.makeSceneTransitionAnimation(activity, view, name).toBundle());
    }

    // toBundle
    public final Bundle U() {
        return options;
    }

    public static int t(Object indicator, int position) {
        return 0;
    }

    public static void w(Object scope, Object block) {
    }
}
