// Stand-in for kotlinx.coroutines channel internals AbstractChannel (shrunk name g_2).
package ac;

public class g_2 implements i_2 {
    // trySend
    public Object e(Object element) {
        return null;
    }

    // closed-for-send marker
    public m_2 c() {
        return null;
    }

    public static void d(m_2 closed) {
    }
}
