// Stand-in for appcompat's ActionBar (not served here): the calls the app makes on its action bar.
package androidx.appcompat.app;

public abstract class ActionBar {
    public abstract void hide();

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    // setHomeButtonEnabled(true)
    public abstract void enableHomeButton();

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setTitle(CharSequence title);
}
