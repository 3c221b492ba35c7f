// Stand-in for core's CancellationSignal.OnCancelListener-style callback (shrunk name, not served here).
package k0;

public interface e_2 {
    void f();
}
