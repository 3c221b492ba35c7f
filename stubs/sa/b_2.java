// Stand-in for PageIndicatorView's Orientation (shrunk name sa.b_2).
package sa;

public enum b_2 { HORIZONTAL, VERTICAL }
