// Stand-in for kotlinx.coroutines ScopeCoroutine (shrunk name r_2).
package kotlinx.coroutines.internal;

import app.jobs.ChildHandle;

public class r_2 {
    public ChildHandle w() {
        return null;
    }
}
