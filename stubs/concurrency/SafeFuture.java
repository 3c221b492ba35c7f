// Stand-in for androidx concurrent-futures' SafeFuture.
package concurrency;

import futures.AbstractResolvableFuture;

public final class SafeFuture extends AbstractResolvableFuture {
}
