// Stand-in for play-services tasks OnCanceledListener (shrunk name c_2).
package v4;

public interface c_2 {
    void u();
}
