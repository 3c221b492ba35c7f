// Stand-in for PageIndicatorView's fill animation value: stroke colours a/b and widths c/d.
package pa;

public class FillAnimationValue extends oa.Value {
    public int a, b, c, d;
}
