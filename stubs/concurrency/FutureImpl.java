// Stand-in for androidx concurrent-futures' SafeFuture.
package concurrency;

import futures.BaseFuture;

public final class FutureImpl extends BaseFuture {
}
