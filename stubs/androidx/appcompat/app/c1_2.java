// Stand-in for appcompat's ToolbarActionBar (shrunk name, not served here): drives the activity's platform action bar,
// which is the toolbar given to setSupportActionBar.
package androidx.appcompat.app;

import android.view.Menu;
import android.view.Window;

public final class c1_2 extends ActionBar {
    public final android.app.ActionBar a;
    public final Window.Callback b;

    public c1_2(android.app.ActionBar bar, Window.Callback callback) {
        this.a = bar;
        this.b = callback;
    }

    // the toolbar's menu; the platform bar keeps it
    public final Menu v() {
        return null;
    }

    @Override
    public final void hide() {
        a.hide();
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        a.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public final void enableHomeButton() {
        a.setHomeButtonEnabled(true);
    }

    @Override
    public final void setTitle(int resId) {
        a.setTitle(resId);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        a.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(CharSequence title) {
        a.setTitle(title);
    }
}
