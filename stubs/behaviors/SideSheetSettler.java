// Stand-in for material's side-sheet settle runnable: the sheet, its behavior and the settling flag.
package behaviors;

import android.view.View;

public class SideSheetSettler {
    public boolean settling;
    public Object behavior;
    public View sheet;

    public void settle(View sheet) {
    }
}
