// Stand-in for kotlinx.coroutines FlowCollector.
package kotlinx.coroutines.flow;

public interface FlowCollector {
}
