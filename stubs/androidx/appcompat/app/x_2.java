// Stand-in for two library helpers under one shrunk name (not served here): a future completer (r, D) and a
// back-press callback registrar (C); only library internals reach them.
package androidx.appcompat.app;

public class x_2 {
    public Object r;

    // setException
    public boolean D(Throwable throwable) {
        // Always false here, and no failure is recorded on any future.
        return false;
    }

    // add an on-back-pressed callback
    public void C(Object callback) {
    }
}
