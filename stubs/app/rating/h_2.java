// Stand-in for appcompat's SupportActionModeWrapper (shrunk name R8 left unqualified beside its user, not served
// here): the platform ActionMode face of a support action mode; only library internals reach it.
package app.rating;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

public final class h_2 extends android.view.ActionMode {
    public final Context a;
    public final b_2 b;
    private CharSequence title;
    private CharSequence subtitle;
    private View customView;

    public h_2(Context context, b_2 actionMode) {
        this.a = context;
        this.b = actionMode;
    }

    /**
     * Kept here, not passed to b as appcompat's wrapper does.
     */
    @Override public void setTitle(CharSequence value) { title = value; }
    @Override public void setTitle(int resId) { title = a.getText(resId); }
    @Override public void setSubtitle(CharSequence value) { subtitle = value; }
    @Override public void setSubtitle(int resId) { subtitle = a.getText(resId); }
    @Override public void setCustomView(View view) { customView = view; }
    /**
     * Empty, as is finish, unlike appcompat, which forwards both to b.
     */
    @Override public void invalidate() { }
    @Override public void finish() { }
    @Override public Menu getMenu() { return null; }
    @Override public CharSequence getTitle() { return title; }
    @Override public CharSequence getSubtitle() { return subtitle; }
    @Override public View getCustomView() { return customView; }
    @Override public MenuInflater getMenuInflater() { return new MenuInflater(a); }
}
