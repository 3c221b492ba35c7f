// Stand-in for play-services measurement internals (shrunk name d3_2): the logger and its levels.
package r4;

import android.util.Log;

public final class d3_2 {
    public final d3_2 B = this;
    public final d3_2 C = this;
    public final d3_2 v = this;

    public final void b(String message) {
        Log.d("FA", message);
    }

    public final void c(String message, Object value) {
        Log.d("FA", message + ": " + value);
    }
}
