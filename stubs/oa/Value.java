// Stand-in for PageIndicatorView's animation value base.
package oa;

public class Value {
}
