// Stand-in for Google datatransport internals: WorkScheduler and uploader.
package work;

import sending.SendContext;

public interface WorkScheduler {
    void upload(SendContext context, int attempt);
}
