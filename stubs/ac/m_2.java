// Stand-in for kotlinx.coroutines channel internals Closed token (shrunk name m_2).
package ac;

public final class m_2 {
    public Throwable t;
}
