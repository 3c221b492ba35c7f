// Stand-in for kotlinx.coroutines' Job (shrunk name yb.t0_2).
package yb;

public interface t0_2 {
}
