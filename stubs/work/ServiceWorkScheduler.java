// Stand-in for Google datatransport internals: the job-service work scheduler, which schedules nothing here.
package work;

import android.content.Context;
import sending.SendContext;
import store.EventStore;

public final class ServiceWorkScheduler implements WorkScheduler {
    public ServiceWorkScheduler(Context context, EventStore store, SchedulerConfig config) {
    }

    @Override
    public final void upload(SendContext context, int attempt) {
    }
}
