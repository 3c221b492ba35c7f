// Stand-in for play-services tasks OnFailureListener (shrunk name d_2).
package v4;

public interface d_2 {
    void e(Exception e);
}
