// Stand-in for appcompat's MenuWrapperICS (not served here): the platform view of a MenuBuilder.
package i;

import android.content.Context;

public final class MenuWrapperICS extends MenuBuilder {
    public final Context a;

    public MenuWrapperICS(Context context, MenuBuilder menu) {
        super(menu);
        this.a = context;
    }
}
