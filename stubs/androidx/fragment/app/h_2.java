// Stand-in for an androidx.fragment internal callback (shrunk name): run when a fragment's exit animation ends.
package androidx.fragment.app;

public interface h_2 {
    void a();
}
