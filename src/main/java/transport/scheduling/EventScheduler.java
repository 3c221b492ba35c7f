/*
 * Holds the collaborators used to schedule transport events: BackgroundTask type 0 reads backends
 * to find a TransportBackend by name, hands the resulting EventDispatch to scheduler, and logs
 * warnings through LOGGER.
 */
package transport.scheduling;

import backends.BackendRegistry;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import store.EventStore;

import sync.SynchronizationGuard;

import transport.TransportRuntime;

import work.WorkScheduler;

public final class EventScheduler implements Scheduler
{
    public static final Logger LOGGER;
    public final EventStore uploader;
    public final BackendRegistry backends;
    public final SynchronizationGuard scheduler;
    public final WorkScheduler storage;
    public final Executor executor;
    
    public EventScheduler(final Executor executor, final BackendRegistry backends, final WorkScheduler storage, final EventStore uploader, final SynchronizationGuard scheduler) {
        super();
        this.executor = executor;
        this.backends = backends;
        this.storage = storage;
        this.uploader = uploader;
        this.scheduler = scheduler;
    }
    
    static {
        // The logger takes its name from TransportRuntime, not from this class, so its output is
        // filed under that class's logger name and configuration.
        LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    }
}
