// Stand-in for kotlin coroutines CoroutineContext.
package app.coroutines;

import app.functions.BinaryFunction;

public interface ExecutionContext {
    ExecutionContext plus(ExecutionContext context);

    ExecutionContext minusKey(ContextKey key);

    Object fold(Object initial, BinaryFunction operation);

    ContextElement get(ContextKey key);
}
