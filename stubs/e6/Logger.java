// Stand-in for Play Core's internal logger: writes formatted messages to Logcat.
package e6;

import android.util.Log;

public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public final void error(String format, Object... args) {
        Log.e("PlayCore", tag + ": " + String.format(format, args));
    }

    public final void info(String format, Object... args) {
        Log.i("PlayCore", tag + ": " + String.format(format, args));
    }
}
