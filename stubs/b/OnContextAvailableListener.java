// Stand-in for androidx.activity's OnContextAvailableListener (not served here).
package b;

import android.content.Context;

public interface OnContextAvailableListener {
    void onContextAvailable(Context context);
}
