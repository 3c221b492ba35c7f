// Stand-in for Play Core's app update context module: holds the app context and provides the update manager built on it.
package appcontext;

import android.content.Context;
import com.google.android.play.core.appupdate.AppUpdateManager;
import provider.ValueProvider;

public final class ContextHolder implements ValueProvider {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return new AppUpdateManager(context);
    }
}
