// Stand-in for core's AccessibilityViewCommand (not served here): performs an accessibility action on a view.
package actions;

import android.view.View;

public interface AccessibilityViewCommand {
    boolean perform(View view);
}
