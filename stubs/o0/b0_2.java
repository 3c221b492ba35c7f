// Stand-in for core's OnApplyWindowInsetsListener (shrunk name, not served here).
package o0;

import android.view.View;

public interface b0_2 {
    q2_2 n(View view, q2_2 insets);
}
