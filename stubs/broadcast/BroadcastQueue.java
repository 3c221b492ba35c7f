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

public final class BroadcastQueue {
    private static BroadcastQueue instance;
    private static final Object INSTANCE_LOCK = new Object();

    public final Context context;
    public final Object lock = new Object();
    public final ArrayList<BroadcastRecord> pendingBroadcasts = new ArrayList<>();
    private final HashMap<BroadcastReceiver, ArrayList<QueuedReceiver>> receivers = new HashMap<>();
    private final i_2 handler;

    private BroadcastQueue(Context context) {
        this.context = context;
        this.handler = new i_2(this, context.getMainLooper());
    }

    public static BroadcastQueue getInstance(Context context) {
        synchronized (INSTANCE_LOCK) {
            if (instance == null) {
                instance = new BroadcastQueue(context.getApplicationContext());
            }
            return instance;
        }
    }

    public static BroadcastQueue a(Context context) {
        return getInstance(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (lock) {
            ArrayList<QueuedReceiver> list = receivers.get(receiver);
            if (list == null) {
                list = new ArrayList<>();
                receivers.put(receiver, list);
            }
            list.add(new QueuedReceiver(filter, receiver));
        }
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (lock) {
            ArrayList<QueuedReceiver> list = receivers.remove(receiver);
            if (list != null) {
                for (QueuedReceiver record : list) {
                    record.removed = true;
                }
            }
        }
    }

    public void unregister(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    public void c(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    /** Queues the intent for every receiver whose filter matches; true when any did. */
    public boolean sendBroadcast(Intent intent) {
        synchronized (lock) {
            ArrayList<QueuedReceiver> matched = new ArrayList<>();
            for (ArrayList<QueuedReceiver> list : receivers.values()) {
                for (QueuedReceiver record : list) {
                    if (record.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                            intent.getScheme(), intent.getData(), intent.getCategories(), "BroadcastQueue") >= 0) {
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
