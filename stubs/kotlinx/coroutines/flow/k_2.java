// Stand-in for kotlinx.coroutines SharedFlowSlot (shrunk name k_2).
package kotlinx.coroutines.flow;

public class k_2 {
    public void b(j_2 flow) {
    }
}
