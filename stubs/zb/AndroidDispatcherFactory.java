// Stand-in for kotlinx.coroutines' Android main dispatcher factory.
package zb;

public final class AndroidDispatcherFactory implements kotlinx.coroutines.internal.MainDispatcherFactory {
}
