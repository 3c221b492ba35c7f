// Stand-in for androidx.activity's OnContextAvailableListener (shrunk name, not served here).
package b;

import android.content.Context;

public interface b_2 {
    void a(Context context);
}
