// Stand-in for PageIndicatorView's Orientation.
package sa;

public enum Orientation { HORIZONTAL, VERTICAL }
