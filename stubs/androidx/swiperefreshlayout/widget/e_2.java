// Stand-in for swiperefreshlayout's CircularProgressDrawable under its shrunk name (not served here).
package androidx.swiperefreshlayout.widget;

import android.content.Context;

public class e_2 extends CircularProgressDrawable {
    public e_2(Context context) {
        super(context);
    }
}
