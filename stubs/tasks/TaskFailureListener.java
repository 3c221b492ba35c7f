// Stand-in for Play Core's OnFailureListener.
package tasks;

public interface TaskFailureListener {
    void onFailure(Exception exception);
}
