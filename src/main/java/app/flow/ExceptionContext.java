/*
 * A coroutine context that carries a throwable beside a wrapped context. Lookup, fold, plus and
 * minusKey all go straight to delegate, so error is readable only through its field.
 */
package app.flow;

import app.coroutines.ContextElement;
import app.coroutines.ContextKey;
import app.coroutines.CoroutineContext;
import app.functions.Function2;

public final class ExceptionContext implements CoroutineContext {
    public final Throwable error;
    public final CoroutineContext delegate;

    public ExceptionContext(CoroutineContext context, Throwable err) {
        this.error = err;
        this.delegate = context;
    }

    @Override  
    public CoroutineContext plus(CoroutineContext context) {
        // The result comes from delegate alone, so error is not carried into it.
        return this.delegate.plus(context);
    }

    @Override  
    public CoroutineContext minusKey(ContextKey key) {
        return this.delegate.minusKey(key);
    }

    @Override  
    public Object fold(Object initial, Function2 operation) {
        return this.delegate.fold(initial, operation);
    }

    @Override  
    public ContextElement get(ContextKey key) {
        return this.delegate.get(key);
    }
}
