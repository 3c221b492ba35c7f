// Stand-in for kotlinx.coroutines ClosedSendChannelException.
package v4;

public final class ClosedSendChannelException extends IllegalStateException {
    public ClosedSendChannelException(String message) {
        super(message);
    }
}
