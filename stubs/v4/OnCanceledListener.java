// Stand-in for play-services tasks OnCanceledListener.
package v4;

public interface OnCanceledListener {
    void onCanceled();
}
