// Stand-in for material's inset-aware view helper (shrunk name w5.i_2): stores the bottom, left and right insets.
package w5;

public class i_2 {
    public int m;
    public int n;
    public int o;

    public void e() {
    }
}
