// Stand-in for material's bottom-sheet settle runnable (shrunk name b4.d0_2): state the settle step reads.
package b4;

public class d0_2 {
    public boolean c;
    public int b;
    public Object e;

    public void a(int state) { b = state; }
}
