// Stand-in for androidx.drawerlayout's ViewDragCallback (not served here): its drag helper, edge gravity and DrawerLayout.
package androidx.drawerlayout.widget;

public class ViewDragCallback {
    public t0.ViewDragHelper f;
    public int e;
    public DrawerLayout h;
}
