// Stand-in for kotlinx.coroutines SharedFlowSlot.
package kotlinx.coroutines.flow;

public class SharedFlowSlot {
    public void b(SharedFlowImpl flow) {
    }
}
