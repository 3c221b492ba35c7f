// Stand-in for kotlin coroutines CoroutineContext.
package app.coroutines;

import app.functions.Function2;

public interface CoroutineContext {
    CoroutineContext plus(CoroutineContext context);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, Function2 operation);

    ContextElement get(ContextKey key);
}
