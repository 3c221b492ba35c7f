// Stand-in for play-services OnFailureListener.
package taskcallbacks;

public interface FailureCallback {
    void onFailure(Exception exception);
}
