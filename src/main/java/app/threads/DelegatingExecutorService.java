/*
 * An ExecutorService that forwards each call unchanged to a wrapped ThreadPoolExecutor and adds no
 * behaviour of its own. Submission, bulk invocation, shutdown and termination queries all reach
 * the same delegate, so task queueing, rejection and lifecycle state belong entirely to the pool.
 * Callers hold only the ExecutorService interface, not the pool's tuning methods.
 */
package app.threads;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

	public final class DelegatingExecutorService
	implements ExecutorService {
		public static volatile int activeCount = 0;
		public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10L);
	    /**
	     * Every ExecutorService method below calls this object; the constructor only accepts a
	     * ThreadPoolExecutor, even though the field is typed as the interface.
	     */
	    public final ExecutorService delegate;

	    public DelegatingExecutorService(ThreadPoolExecutor executorService) {
	        this.delegate = executorService;
	    }

	    public void execute(Runnable runnable) {
	        this.delegate.execute(runnable);
	    }

	    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection) throws InterruptedException {
	        return this.delegate.invokeAll(collection);
	    }

	    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
	        return this.delegate.invokeAll(collection, timeout, timeUnit);
	    }

	    public <T> T invokeAny(Collection<? extends Callable<T>> collection) throws InterruptedException, ExecutionException {
	        return this.delegate.invokeAny(collection);
	    }

	    public <T> T invokeAny(Collection<? extends Callable<T>> collection, long timeout, TimeUnit timeUnit) throws InterruptedException,
	            ExecutionException, TimeoutException {
	        return this.delegate.invokeAny(collection, timeout, timeUnit);
	    }

	    public boolean isShutdown() {
	        return this.delegate.isShutdown();
	    }

	    public boolean isTerminated() {
	        return this.delegate.isTerminated();
	    }

	    /**
	     * Shutdown and shutdownNow act on the shared pool, so they affect every holder of the
	     * delegate, not just this wrapper.
	     */
	    public void shutdown() {
	        this.delegate.shutdown();
	    }

	    public List<Runnable> shutdownNow() {
	        return this.delegate.shutdownNow();
	    }

	    public <T> Future<T> submit(Callable<T> callable) {
	        return this.delegate.submit(callable);
	    }

	    public Future<?> submit(Runnable runnable) {
	        return this.delegate.submit(runnable);
	    }

	    public <T> Future<T> submit(Runnable runnable, T result) {
	        return this.delegate.submit(runnable, result);
	    }

	    /**
	     * Returns the pool's own text, which for a ThreadPoolExecutor includes its run state and
	     * task counts.
	     */
	    public String toString() {
	        return this.delegate.toString();
	    }

		@Override
		public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
			return delegate.awaitTermination(timeout, unit);
		}

}
