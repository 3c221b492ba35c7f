/*
 * The default empty body lets an implementer ignore the callback.
 */
package com.belredex.obnerix.util;

/** Told by WifiReceiver when the connectivity changes. */
public interface NetworkListener {
    default void onNetworkChanged(boolean connected) {
    }
}
