// Stand-in for kotlinx.coroutines MainDispatcherFactory (shrunk name m_2).
package kotlinx.coroutines.internal;

public interface m_2 {
}
