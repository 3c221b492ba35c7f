// Stand-in for kotlinx.coroutines ClosedSendChannelException (shrunk name b_2).
package v4;

public final class b_2 extends IllegalStateException {
    public b_2(String message) {
        super(message);
    }
}
