// Stand-in for Google datatransport internals: an executor for transport work.
package store;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
