// Stand-in for appcompat's ActionBar (not served here), with the shrunk method names the app calls.
package androidx.appcompat.app;

public abstract class ActionBar {
    // hide
    public abstract void f();

    // setDisplayHomeAsUpEnabled
    public abstract void n(boolean showHomeAsUp);

    // setHomeButtonEnabled(true)
    public abstract void o();

    // setTitle(int)
    public abstract void q(int resId);

    // setSubtitle
    public abstract void r(CharSequence subtitle);

    // setTitle(CharSequence)
    public abstract void s(CharSequence title);
}
