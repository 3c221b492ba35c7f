// Stand-in for androidx.fragment's FragmentPagerAdapter (not served here): the app only uses it as a fragment factory.
package androidx.fragment.app;

public abstract class FragmentPagerAdapter {
    public final FragmentManager fragmentManager;

    /**
     * Ignores behavior, which AndroidX uses to cap lifecycle.
     */
    public FragmentPagerAdapter(FragmentManager fm, int behavior) { this.fragmentManager = fm; }

    public abstract Fragment getItem(int position);

    public abstract int getCount();
}
