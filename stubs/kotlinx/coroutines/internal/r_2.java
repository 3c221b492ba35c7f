// Stand-in for kotlinx.coroutines ScopeCoroutine (shrunk name r_2).
package kotlinx.coroutines.internal;

import app.jobs.ChildLink;

public class r_2 {
    public ChildLink w() {
        return null;
    }
}
