// Stand-in for kotlin coroutines CoroutineContext.Element.
package app.coroutines;

public interface ContextElement extends CoroutineContext {
    ContextKey getKey();
}
