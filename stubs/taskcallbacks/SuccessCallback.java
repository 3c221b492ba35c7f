// Stand-in for play-services OnSuccessListener.
package taskcallbacks;

public interface SuccessCallback {
    void onSuccess(Object result);
}
