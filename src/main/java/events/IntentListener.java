/*
 * A single-method callback that hands over each received broadcast intent together with its
 * context.
 */
package events;

import android.content.Context;
import android.content.Intent;

/** Receives the broadcasts a ScreenUpdateReceiver (kind 2) is registered for. */
public interface IntentListener {
    void onIntent(Context context, Intent intent);
}
