// Stand-in for play-services tasks OnSuccessListener.
package v4;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
