// Stand-in for appcompat's ActionMenuPresenter (shrunk name, not served here); only library internals reach it.
package androidx.appcompat.widget;

public class m_2 {
    // showOverflowMenu
    public boolean o() {
        return false;
    }
}
