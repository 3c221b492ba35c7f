/*
 * Callback for uncaught throwables, with a shared default ThrowableHandler.
 */
package app.threads;

import handlers.ThrowableHandler;

	public interface UncaughtExceptionHandler {
	    public static final ThrowableHandler DEFAULT = new ThrowableHandler(14);

	    public void handleUncaught(Throwable throwable);
}
