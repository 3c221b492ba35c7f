// Stand-in for appcompat's ActionMenuPresenter (not served here); only library internals reach it.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean showOverflowMenu() {
        // Always false here, so no overflow menu is ever shown.
        return false;
    }
}
