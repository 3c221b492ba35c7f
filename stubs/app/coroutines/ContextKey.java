// Stand-in for kotlin coroutines CoroutineContext.Key.
package app.coroutines;

public interface ContextKey {
}
