// Stand-in for Play Core SplitCompat internals (shrunk name e_2): argument checks.
package j6;

public final class e_2 {
    public static void g(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
