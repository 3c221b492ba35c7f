// Stand-in for an analytics event recorder: writes each pair to Logcat.
package events;

import android.util.Log;

public final class EventRecorder {
    public final void record(Object key, Object value) {
        Log.i("EventRecorder", key + "=" + value);
    }
}
