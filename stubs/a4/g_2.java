// Stand-in for a play-services connection-failed listener (shrunk name g_2).
package a4;

import com.google.android.gms.common.ConnectionResult;

public interface g_2 {
    void a(ConnectionResult result);
}
