// Stand-in for play-services measurement internals (shrunk name t4_2): the event logger.
package r4;

import android.os.Bundle;

public final class t4_2 {
    public final void x(long time, Bundle params, String origin, String name) {
    }
}
