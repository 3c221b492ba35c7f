// Stand-in for a library spec of a count and a mode (shrunk alias, not served here).
package modes;

public final class Spec {
    public final int count;
    public final Mode mode;

    public Spec(int count, Mode mode) {
        this.count = count;
        this.mode = mode;
    }
}
