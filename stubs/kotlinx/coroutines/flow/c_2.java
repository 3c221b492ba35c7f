// Stand-in for kotlinx.coroutines FlowCollector (shrunk name c_2).
package kotlinx.coroutines.flow;

public interface c_2 {
}
