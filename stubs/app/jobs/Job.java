// Stand-in for kotlinx.coroutines Job.
package app.jobs;

import app.coroutines.ContextElement;

public interface Job extends ContextElement {
}
