// Stand-in for core's AccessibilityViewCommand (shrunk alias, not served here): performs an accessibility action on a view.
package actions;

import android.view.View;

public interface ActionListener {
    boolean h(View view);
}
