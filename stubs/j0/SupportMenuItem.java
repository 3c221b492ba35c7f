// Stand-in for androidx.core's SupportMenuItem.
package j0;

public interface SupportMenuItem extends android.view.MenuItem {
}
