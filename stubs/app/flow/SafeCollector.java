// Stand-in for kotlinx.coroutines SafeCollector: the collector and the context it collects in.
package app.flow;

import app.coroutines.CoroutineContext;

public class SafeCollector {
    public CoroutineContext context;
}
