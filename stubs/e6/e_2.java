// Stand-in for Play Core's internal logger (shrunk name e_2): writes formatted messages to Logcat.
package e6;

import android.util.Log;

public class e_2 {
    public final String tag;

    public e_2(String tag) {
        this.tag = tag;
    }

    public final void d(String format, Object... args) {
        Log.e("PlayCore", tag + ": " + String.format(format, args));
    }

    public final void f(String format, Object... args) {
        Log.i("PlayCore", tag + ": " + String.format(format, args));
    }
}
