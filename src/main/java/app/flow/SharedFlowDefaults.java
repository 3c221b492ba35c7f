/*
 * Exposes DefaultFlowFunction.INSTANCE as DEFAULT_FLOW, after passing it with 3 to
 * OwnershipUpdater.configure during class initialization.
 */
package app.flow;

import app.functions.Function3;
import ownership.OwnershipUpdater;

public abstract class SharedFlowDefaults {
    public static final Function3 DEFAULT_FLOW;

    static {
        DefaultFlowFunction function = DefaultFlowFunction.INSTANCE;
        OwnershipUpdater.configure(3, function);
        DEFAULT_FLOW = function;
    }
}
