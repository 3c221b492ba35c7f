/*
 * Runnable whose work depends on kind: for 1 it calls EncyclopediaDatabase.getInstance() and
 * discards the result, and for any other kind run() does nothing.
 */
package reload;

import com.belredex.obnerix.database.EncyclopediaDatabase;

/**
 * Posted on the main thread after a new encyclopedia has been downloaded (kind 1): makes sure the
 * shared encyclopedia instance is open again before the lists reload.
 */
public final class ReloadTask implements Runnable {
    public final int kind;

    public ReloadTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            EncyclopediaDatabase.getInstance();
        }
    }
}
