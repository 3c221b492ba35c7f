// Stand-in for play-services tasks OnFailureListener.
package v4;

public interface OnFailureListener {
    void onFailure(Exception e);
}
