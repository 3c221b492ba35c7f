// Stand-in for play-services tasks OnSuccessListener (shrunk name e_2).
package v4;

public interface e_2 {
    void c(Object result);
}
