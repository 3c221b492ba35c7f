/*
 * Acts as the step function of a fold over an emitting context, checking each element against the
 * collector's own context. The running count grows by one for each element that matches. A non-job
 * element that differs sets the count to Integer.MIN_VALUE, and a few later additions leave it far
 * below zero. For the job element it follows ScopeCoroutine links up to the collector's job and
 * throws when the emission comes from another coroutine.
 */
package app.flow;

import kotlinx.coroutines.internal.ScopeCoroutine;

import app.coroutines.ContextElement;
import app.coroutines.ContextKey;
import app.functions.Function2;
import app.jobs.ChildHandle;
import app.jobs.Job;
import app.keys.ContextKeys;
import app.lambdas.Lambda;

public final class EmissionInvariantChecker extends Lambda implements Function2 {
    public final SafeCollector collector;

    public EmissionInvariantChecker(final SafeCollector collector) {
        super(2);
        this.collector = collector;
    }
    
    @Override
    public final Object invoke(final Object accumulator, final Object value) {
        final int sum = ((Number)accumulator).intValue();
        final ContextElement element = (ContextElement)value;
        final ContextKey key = element.getKey();
        // Null when the collector's context has no element for this key.
        final ContextElement originalContext = this.collector.context.get(key);
        int result;
        if (key == ContextKeys.JOB) {
            Job expectedParent = (Job)originalContext;
            Job currentParent = (Job)element;
            // Walk up from the emitting job through ScopeCoroutine parent links until the
            // collector's job is reached. The walk stops when a job is not a ScopeCoroutine or has
            // no link; in the no-link case the walk ends at null.
            while (true) {
                if (currentParent != null && currentParent != expectedParent) {
                    if (currentParent instanceof ScopeCoroutine) {
                        ChildHandle scope = ((ScopeCoroutine)currentParent).w();
                        if (scope != null) {
                            currentParent = scope.getParent();
                            continue;
                        }
                        currentParent = null;
                        continue;
                    }
                }
                break;
            }
            // The walk ended at null or at a job outside the collector's chain, so the emission
            // came from a different coroutine.
            if (currentParent != expectedParent) {
                throw new IllegalStateException((
                                    ("Flow invariant is violated:\n\t\t" +
                                        "Emission from another coroutine is detected.\n\t\t" +
                                        "Child of " + currentParent + ", expected child of " + expectedParent + ".\n\t\t" +
                                        "FlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\t" +
                                        "To mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                                    )
                                )
                                .toString());
            } else {
                // If the collector has job J and the emission comes from J, a count of 3 becomes
                // 4; if the collector has no job and the walk reached null, the count stays
                // unchanged.
                return expectedParent != null ? sum + 1 : sum;
            }
        } else {
            // With a count of 2, the same element gives 3, and any other element gives
            // Integer.MIN_VALUE.
            result = element != originalContext ? Integer.MIN_VALUE : sum + 1;
        }
        return result;
    }
}
