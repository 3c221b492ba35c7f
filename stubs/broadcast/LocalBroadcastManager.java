// Stand-in for androidx.localbroadcastmanager's LocalBroadcastManager (not served here): in-process broadcasts,
// delivered on the main looper by androidx.appcompat.app.i_2.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.i_2;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private static final Object INSTANCE_LOCK = new Object();

    public final Context context;
    public final Object lock = new Object();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    private final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    private final i_2 handler;

    private LocalBroadcastManager(Context context) {
        this.context = context;
        this.handler = new i_2(this, context.getMainLooper());
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new LocalBroadcastManager(context.getApplicationContext());
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (lock) {
            ArrayList<ReceiverRecord> list = receivers.get(receiver);
            if (list == null) {
                list = new ArrayList<>();
                receivers.put(receiver, list);
            }
            list.add(new ReceiverRecord(filter, receiver));
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (lock) {
            ArrayList<ReceiverRecord> list = receivers.remove(receiver);
            if (list != null) {
                for (ReceiverRecord record : list) {
                    record.removed = true;
                }
            }
        }
    }

    /** Queues the intent for every receiver whose filter matches; true when any did. */
    public boolean sendBroadcast(Intent intent) {
        synchronized (lock) {
            ArrayList<ReceiverRecord> matched = new ArrayList<>();
            // Scans every registered record in HashMap order, so delivery order need not follow
            // registration; androidx looks up only the records listed under the intent's action,
            // in registration order.
            for (ArrayList<ReceiverRecord> list : receivers.values()) {
                for (ReceiverRecord record : list) {
                    if (record.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                            intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                        matched.add(record);
                    }
                }
            }
            if (matched.isEmpty()) {
                return false;
            }
            pendingBroadcasts.add(new BroadcastRecord(intent, matched));
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessage(1);
            }
            return true;
        }
    }
}
