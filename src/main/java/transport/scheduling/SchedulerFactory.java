/*
 * Builds one of two work schedulers, chosen by providerId, from four injected providers that are
 * queried on every get call. Id 0 builds a ServiceWorkScheduler from a Context, an EventStore and
 * a SchedulerConfig. Any other id builds a PrefetchScheduler from an Executor, an EventStore, a
 * WorkScheduler and a SynchronizationGuard, so the same providers supply different types depending
 * on the id.
 */
package transport.scheduling;

import android.content.Context;

import factory.Factory;

import inject.Provider;

import java.util.concurrent.Executor;

import store.EventStore;

import sync.SynchronizationGuard;

import work.PrefetchScheduler;
import work.SchedulerConfig;
import work.ServiceWorkScheduler;
import work.WorkScheduler;

public final class SchedulerFactory implements Factory
{
    /**
     * 0 selects the ServiceWorkScheduler branch; every other value selects PrefetchScheduler.
     */
    public final int providerId;
    public final Provider contextProvider;
    public final Provider dataProvider;
    public final Provider eventStoreProvider;
    public final Provider executorProvider;
    
    public SchedulerFactory(final Provider contextProvider, final Provider dataProvider, final Factory eventStoreProvider, final Provider executorProvider, final int providerId) {
        super();
        this.providerId=providerId;
        this.contextProvider=contextProvider;
        this.dataProvider=dataProvider;
        // Taken as a Factory but stored as a Provider; despite its name, get uses its value as a
        // SchedulerConfig or a WorkScheduler.
        this.eventStoreProvider = eventStoreProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            default: {
                // In this branch contextProvider must yield an Executor and executorProvider a
                // SynchronizationGuard, whatever their names suggest.
                return new PrefetchScheduler((Executor)this.contextProvider.get(), (EventStore) this.dataProvider.get(), (WorkScheduler)this.eventStoreProvider.get(), (SynchronizationGuard) this.executorProvider.get());
            }
            case 0: {
                final Context context = (Context)this.contextProvider.get();
                final EventStore eventStore = (EventStore) this.dataProvider.get();
                final SchedulerConfig config = (SchedulerConfig)this.eventStoreProvider.get();
                // the fourth provider is still queried, its value is not needed here
                this.executorProvider.get();
                return new ServiceWorkScheduler(context, eventStore, config);
            }
        }
    }
}
