// Stand-in for play-services tasks SuccessContinuation.
package v4;

public interface SuccessContinuation {
    CompletedTask then(Object result);
}
