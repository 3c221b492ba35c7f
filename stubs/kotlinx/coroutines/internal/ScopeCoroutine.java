// Stand-in for kotlinx.coroutines ScopeCoroutine.
package kotlinx.coroutines.internal;

import app.jobs.ChildHandle;

public class ScopeCoroutine {
    public ChildHandle w() {
        return null;
    }
}
