// Stand-in for androidx.core's SupportMenuItem (shrunk name j0.b_2).
package j0;

public interface b_2 extends android.view.MenuItem {
}
