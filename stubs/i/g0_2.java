// Stand-in for appcompat's MenuWrapperICS (shrunk name, not served here): the platform view of a MenuBuilder.
package i;

import android.content.Context;

public final class g0_2 extends p_2 {
    public final Context a;

    public g0_2(Context context, p_2 menu) {
        super(menu);
        this.a = context;
    }
}
