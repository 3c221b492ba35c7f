// Stand-in for kotlinx.coroutines' default shared-flow emit function.
package app.flow;

import app.functions.Function3;

public final class DefaultFlowFunction implements Function3 {
    public static final DefaultFlowFunction INSTANCE = new DefaultFlowFunction();

    @Override
    public Object invoke(Object first, Object second, Object third) {
        return null;
    }
}
