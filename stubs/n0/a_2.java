// Stand-in for androidx.core's Consumer (shrunk name, not served here).
package n0;

public interface a_2 {
    void a(Object obj);
}
