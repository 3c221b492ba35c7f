// Stand-in for PageIndicatorView's fill animation value (shrunk name pa.c_2): stroke colours a/b and widths c/d.
package pa;

public class c_2 extends oa.a_2 {
    public int a, b, c, d;
}
