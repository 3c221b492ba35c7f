// Stand-in for material's side-sheet drag helper: reports whether a settle can continue.
package sheetstate;

public class SheetStateHelper {
    public boolean isReady() {
        return false;
    }
}
