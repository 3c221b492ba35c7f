// Stand-in for kotlinx.coroutines channel internals BufferOverflow (shrunk name h_2).
package ac;

public enum h_2 {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
