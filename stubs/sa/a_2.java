// Stand-in for PageIndicatorView's Indicator settings (shrunk name sa.a_2): count, radius, padding, selection indices.
package sa;

public class a_2 {
    public int q, a, e, f, r, s, t, i, k;
    public boolean m;
    public b_2 orientation = b_2.HORIZONTAL;
    public qa.g_2 animationType = qa.g_2.NONE;

    public b_2 b() { return orientation; }

    public qa.g_2 a() { return animationType; }
}
