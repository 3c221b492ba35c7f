// Stand-in for PageIndicatorView's animation value base (shrunk name oa.a_2).
package oa;

public class a_2 {
}
