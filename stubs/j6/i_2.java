// Stand-in for Play Core SplitCompat internals (shrunk name i_2): the shared install-state listener registry.
package j6;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class i_2 extends f6.a_2 {
    public static i_2 j;
    public final Handler g = new Handler(Looper.getMainLooper());

    public i_2(Context context, f_2 executor) {
    }
}
