// Stand-in for kotlinx.coroutines SharedFlowImpl.
package kotlinx.coroutines.flow;

public interface SharedFlowImpl {
}
