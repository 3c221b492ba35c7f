// Stand-in for a play-services callable task.
package concurrency;

import java.util.concurrent.Callable;

public abstract class CallableTask implements Callable {
}
