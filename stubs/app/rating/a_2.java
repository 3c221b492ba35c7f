// Stand-in for appcompat's ActionMode.Callback (shrunk name R8 left unqualified beside its user, not served here).
package app.rating;

import android.view.MenuItem;

public interface a_2 {
    boolean a(b_2 actionMode, MenuItem item);

    boolean b(b_2 actionMode, i.MenuBuilder menu);

    void c(b_2 actionMode);

    boolean d(b_2 actionMode, i.MenuBuilder menu);
}
