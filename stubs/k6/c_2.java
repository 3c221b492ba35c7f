// Stand-in for Play Core's OnSuccessListener (shrunk name c_2).
package k6;

public interface c_2 {
    void a(Object result);
}
