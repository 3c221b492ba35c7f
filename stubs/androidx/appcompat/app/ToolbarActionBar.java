// Stand-in for appcompat's ToolbarActionBar (not served here): drives the activity's platform action bar,
// which is the toolbar given to setSupportActionBar.
package androidx.appcompat.app;

import android.view.Menu;
import android.view.Window;

public final class ToolbarActionBar extends ActionBar {
    public final android.app.ActionBar platformBar;
    public final Window.Callback windowCallback;

    public ToolbarActionBar(android.app.ActionBar bar, Window.Callback callback) {
        this.platformBar = bar;
        this.windowCallback = callback;
    }

    // the toolbar's menu; the platform bar keeps it
    public final Menu getMenu() {
        // Always null here, unlike appcompat, which returns the toolbar's menu.
        return null;
    }

    @Override
    public final void hide() {
        platformBar.hide();
    }

    @Override
    public final void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        platformBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public final void enableHomeButton() {
        platformBar.setHomeButtonEnabled(true);
    }

    @Override
    public final void setTitle(int resId) {
        platformBar.setTitle(resId);
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {
        platformBar.setSubtitle(subtitle);
    }

    @Override
    public final void setTitle(CharSequence title) {
        platformBar.setTitle(title);
    }
}
