// Stand-in for androidx.recyclerview's R: its dimens are the app's own copies.
package androidx.recyclerview;

public final class R {
    public static final class dimen {
        public static final int item_touch_helper_swipe_escape_velocity = com.belredex.obnerix.R.dimen.item_touch_helper_swipe_escape_velocity;
        public static final int item_touch_helper_swipe_escape_max_velocity = com.belredex.obnerix.R.dimen.item_touch_helper_swipe_escape_max_velocity;
    }
}
