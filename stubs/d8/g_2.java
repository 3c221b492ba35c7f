// Stand-in for Firebase Performance metric helpers (shrunk name g_2).
package d8;

public final class g_2 {
    public static void c(b8.d_2 metric) {
    }
}
