// Stand-in for play-services measurement internals (shrunk name m3_2): the measurement preferences.
package r4;

import android.content.SharedPreferences;

public final class m3_2 {
    public Object q;
    public final m3_2 G = this;
    public SharedPreferences prefs;

    public final SharedPreferences t() {
        return prefs;
    }

    public final void a(boolean value) {
    }
}
