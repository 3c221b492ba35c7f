// Stand-in for localbroadcastmanager's BroadcastRecord (not served here): one queued intent and the receivers it matched.
package broadcast;

import android.content.Intent;

import java.util.ArrayList;

public final class BroadcastRecord {
    public final Intent r;
    public final ArrayList s;

    public BroadcastRecord(Intent intent, ArrayList receivers) {
        this.r = intent;
        this.s = receivers;
    }
}
