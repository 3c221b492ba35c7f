package app.flow;

import kotlinx.coroutines.flow.j_2;
import kotlinx.coroutines.flow.k_2;

public abstract class AbstractSlotPool {
    public AbstractSlot[] slots;
    public int allocatedCount;
    public int nextIndex;

    public final void release(k_2 slot) {
        // The count and reset change under the pool's lock. Once the last slot is released,
        // allocation restarts from index 0.
        synchronized(this) {
            this.allocatedCount--;
            if(this.allocatedCount == 0) {
                this.nextIndex = 0;
            }

            slot.b((j_2) this);
        }
    }
}
