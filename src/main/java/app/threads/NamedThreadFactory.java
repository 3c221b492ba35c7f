/*
 * A ThreadFactory that wraps each task, lets a PriorityThreadFactory build the thread and then
 * gives the thread a numbered name. The counter is atomic, so concurrent newThread calls still get
 * distinct numbers.
 */
package app.threads;

import androidx.appcompat.widget.i_2;

import executor.PriorityThreadFactory;

import handlers.ThrowableHandler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

	public final class NamedThreadFactory implements ThreadFactory {
	    public final AtomicInteger threadCounter;
	    public final ThreadFactory delegate;
	    public final UncaughtExceptionHandler handler;
	    public final boolean daemon;
	    public final String namePrefix;

	    public NamedThreadFactory(PriorityThreadFactory threadFactory, String namePrefix, boolean daemon) {
	        ThrowableHandler uncaughtExceptionHandler = UncaughtExceptionHandler.DEFAULT;
	        this.threadCounter = new AtomicInteger();
	        this.delegate = threadFactory;
	        this.namePrefix = namePrefix;
	        this.handler = uncaughtExceptionHandler;
	        this.daemon = daemon;
	    }

	    @Override
	    public final Thread newThread(Runnable runnable) {
	        // The delegate receives this i_2 wrapper, built with this factory and the task, rather
	        // than the raw Runnable.
	        i_2 wrapped = new i_2(this, 5, runnable);
	        Thread thread = this.delegate.newThread(wrapped);
	        // Numbers start at 0; with namePrefix "disk" the first two names end in
	        // "-disk-thread-0" and "-disk-thread-1".
	        thread.setName("glide-" + this.namePrefix + "-thread-" + this.threadCounter.getAndIncrement());
	        return thread;
	    }


}
