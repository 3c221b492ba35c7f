/*
 * Tracks slots with an allocation count and a next index; release changes both under the pool's
 * own lock.
 */
package app.flow;

import kotlinx.coroutines.flow.SharedFlowImpl;
import kotlinx.coroutines.flow.SharedFlowSlot;

public abstract class AbstractSlotPool {
    public AbstractSlot[] slots;
    public int allocatedCount;
    public int nextIndex;

    public final void release(SharedFlowSlot slot) {
        synchronized(this) {
            this.allocatedCount--;
            // Once the count reaches zero, nextIndex restarts at 0.
            if(this.allocatedCount == 0) {
                this.nextIndex = 0;
            }

            // The pool must be a SharedFlowImpl, or this cast throws.
            slot.b((SharedFlowImpl) this);
        }
    }
}
