/*
 * Sends each connectivity broadcast to every listener in the shared static list.
 */
package com.belredex.obnerix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Connectivity-change receiver: passes the new state to the registered listeners. */
public final class WifiReceiver extends BroadcastReceiver {
    public static final List<NetworkListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Iterates over a copy, so a listener may add or remove itself during the callback without
        // a ConcurrentModificationException; no active network counts as disconnected.
        for (NetworkListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkChanged(info != null && info.isConnected());
        }
    }
}
