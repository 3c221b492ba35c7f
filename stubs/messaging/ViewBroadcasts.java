// Stand-in for LocalBroadcastManager.getInstance(context).sendBroadcast (shrunk alias, not served here).
package messaging;

import android.content.Context;
import android.content.Intent;

import broadcast.LocalBroadcastManager;

public final class ViewBroadcasts {
    public static void send(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
