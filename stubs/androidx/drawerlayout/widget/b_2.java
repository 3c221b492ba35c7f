// Stand-in for androidx.drawerlayout's ViewDragCallback (shrunk name b_2): its drag helper, edge gravity and DrawerLayout.
package androidx.drawerlayout.widget;

public class b_2 {
    public t0.ViewDragHelper f;
    public int e;
    public DrawerLayout h;
}
