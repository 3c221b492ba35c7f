// Stand-in for kotlinx.coroutines' default shared-flow emit function.
package app.flow;

import app.functions.TernaryFunction;

public final class DefaultFlowFunction implements TernaryFunction {
    public static final DefaultFlowFunction INSTANCE = new DefaultFlowFunction();

    @Override
    public Object invoke(Object first, Object second, Object third) {
        return null;
    }
}
