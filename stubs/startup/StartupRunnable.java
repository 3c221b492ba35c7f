// Stand-in for androidx profileinstaller's delayed install step, which has nothing to install here.
package startup;

import android.content.Context;

public final class StartupRunnable implements Runnable {
    public StartupRunnable(Context context, int kind) {
    }

    @Override
    public final void run() {
    }
}
