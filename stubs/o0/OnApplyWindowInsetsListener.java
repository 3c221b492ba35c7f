// Stand-in for core's OnApplyWindowInsetsListener (not served here).
package o0;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
