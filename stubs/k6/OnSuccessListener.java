// Stand-in for Play Core's OnSuccessListener.
package k6;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
