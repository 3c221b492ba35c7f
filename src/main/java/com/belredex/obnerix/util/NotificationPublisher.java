/*
 * Posts a prebuilt notification handed over by an alarm's intent, and does nothing when the intent
 * carries none.
 */
package com.belredex.obnerix.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Alarm target: posts the Notification carried in the "notification" extra under
 * "notification-id" on the OBNERIX_CHANNEL_ID channel.
 */
public class NotificationPublisher extends BroadcastReceiver {
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra("notification");
        if (notification == null) {
            return;
        }
        // Falls back to NOTIFICATION_ID when no id is given. Posting again under the same id
        // replaces the earlier notification instead of adding a second one.
        int id = intent.getIntExtra("notification-id", NOTIFICATION_ID);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }
}
