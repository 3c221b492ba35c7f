// Stand-in for kotlinx.coroutines SharedFlowImpl (shrunk name j_2).
package kotlinx.coroutines.flow;

public interface j_2 {
}
