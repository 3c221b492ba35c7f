// Stand-in for appcompat's MenuBuilder.Callback (shrunk name, not served here).
package i;

import android.view.MenuItem;

public interface n_2 {
    boolean s(MenuBuilder menu, MenuItem item);

    void f(MenuBuilder menu);
}
