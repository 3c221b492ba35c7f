// Stand-in for androidx.fragment's FragmentPagerAdapter (shrunk name, not served here): the app only uses it as a fragment factory.
package androidx.fragment.app;

public abstract class a1_2 {
    public final FragmentManager fragmentManager;

    public a1_2(FragmentManager fm, int behavior) { this.fragmentManager = fm; }

    public abstract Fragment getItem(int position);

    public abstract int getCount();
}
