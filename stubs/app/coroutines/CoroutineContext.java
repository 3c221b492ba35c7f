// Stand-in for kotlin coroutines CoroutineContext.
package app.coroutines;

import app.functions.BinaryFunction;

public interface CoroutineContext {
    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, BinaryFunction operation);

    ContextElement get(ContextKey key);
}
