// Stand-in for kotlinx.coroutines context keys.
package app.keys;

import app.coroutines.ContextKey;

public final class ContextKeys {
    public static final ContextKey JOB = new ContextKey() {
    };
}
