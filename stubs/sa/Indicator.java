// Stand-in for PageIndicatorView's Indicator settings: count, radius, padding, selection indices.
package sa;

public class Indicator {
    public int q, a, e, f, r, s, t, i, k;
    public boolean m;
    public Orientation orientation = Orientation.HORIZONTAL;
    public qa.AnimationType animationType = qa.AnimationType.NONE;

    public Orientation getOrientation() { return orientation; }

    public qa.AnimationType getAnimationType() { return animationType; }
}
