// Stand-in for kotlinx.coroutines channel internals Channel (shrunk name i_2).
package ac;

public interface i_2 {
}
