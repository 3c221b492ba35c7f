/*
 * A Handler whose behaviour is chosen by kind at construction. For a dialog it routes button
 * clicks to listeners and dismisses the dialog on request. For a LocalBroadcastManager it drains
 * the pending broadcast queue and hands each broadcast to its receivers. Other messages go to the
 * base Handler.
 */
package androidx.appcompat.app;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import broadcast.LocalBroadcastManager;
import broadcast.ReceiverRecord;

import broadcast.BroadcastRecord;

import java.lang.ref.WeakReference;

/**
 * kind picks the branch in handleMessage and fixes what target holds: a weak dialog reference
 * for 0, a LocalBroadcastManager for 2, the main Looper for 3.
 */
public final class i_2 extends Handler {
    public final int kind;
    public final Object target;

    @Override
    public final void handleMessage(Message obj) {
        switch (kind) {
            case 0:
            {
                // what -1, -2 and -3 are DialogInterface's button ids. For these, obj.obj is the
                // click listener, which gets the dialog from the weak reference (null once it has
                // been collected). what 1 carries a dialog to dismiss.
                int what = obj.what;
                if (what != -3 && what != -2 && what != -1) {
                    if (what == 1) {
                        ((DialogInterface)obj.obj).dismiss();
                    }
                } else {
                    DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener)obj.obj;
                    onClickListener.onClick((DialogInterface)((WeakReference)target).get(), obj.what);
                }
                return;
            }

            case 1:
            {
                int what = obj.what;
                if (what == 1) {
                    androidx.activity.d_2.throwClassCast(target);
                    throw null;
                } else if (what == 2) {
                    androidx.activity.d_2.throwClassCast(target);
                    throw null;
                } else if (what != 3) {
                    throw new RuntimeException("Unknown message " + obj);
                } else {
                    androidx.activity.d_2.throwClassCast(target);
                    throw null;
                }
            }

            case 2:
            {
                // Other kind-2 messages fall through to the base handler below.
                if (obj.what == 1) {
                    final LocalBroadcastManager queue = (LocalBroadcastManager)target;
                    // Deliver queued broadcasts until none are left
                    while (true) {
                        final BroadcastRecord[] array;
                        final int length;
                        // The list is copied and cleared under the lock, and receivers run outside
                        // it, so broadcasts queued during delivery are handled in a later pass.
                        // The loop returns only once a pass finds the list empty.
                        synchronized (queue.lock) {
                            length = queue.pendingBroadcasts.size();
                            if (length <= 0) {
                                return;
                            }
                            array = new BroadcastRecord[length];
                            queue.pendingBroadcasts.toArray(array);
                            queue.pendingBroadcasts.clear();
                        }
                        for (int i = 0; i < length; ++i) {
                            final BroadcastRecord pendingBroadcast = array[i];
                            for (int size = pendingBroadcast.s.size(), j = 0; j < size; ++j) {
                                final ReceiverRecord queuedReceiver = (ReceiverRecord)pendingBroadcast.s.get(j);
                                // Receivers flagged removed are skipped even though they are still
                                // in the broadcast's list.
                                if (!queuedReceiver.removed) {
                                    queuedReceiver.receiver.onReceive(queue.context, pendingBroadcast.r);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for kind 3 and for kind-2 messages other than 1.
        super.handleMessage(obj);
    }

    public i_2(Looper looper) {
        super(looper);
        // The looper passed in runs the messages, while target holds the main looper.
        this.kind = 3;
        this.target = (Looper.getMainLooper());
    }

    public i_2(LocalBroadcastManager queue, Looper looper) {
        super(looper);
        this.kind = 2;
        this.target = queue;
    }

    public i_2(DialogInterface dialogInterface) {
        super();
        this.kind = 0;
        this.target = (new WeakReference<DialogInterface>(dialogInterface));
    }
}
