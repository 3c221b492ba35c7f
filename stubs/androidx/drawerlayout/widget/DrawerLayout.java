// Stand-in for androidx.drawerlayout's DrawerLayout (not served here): children with a left/right layout_gravity are drawers shown over the content when opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * Drawers are shown and hidden by visibility with no slide animation or dragging, unlike
 * AndroidX's DrawerLayout, which extends ViewGroup and drags them in.
 */
public class DrawerLayout extends FrameLayout {
    public boolean childrenCanceledTouch;
    final ArrayList<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context) { this(context, null); }

    public DrawerLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    int side(View child) {
        int g = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        if (g == -1) return 0;
        return Gravity.getAbsoluteGravity(g, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    boolean isDrawer(View child) {
        int s = side(child);
        return s == Gravity.LEFT || s == Gravity.RIGHT;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) child.setVisibility(GONE);
    }

    public View findDrawerWithGravity(int gravity) {
        int want = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) if (side(getChildAt(i)) == want) return getChildAt(i);
        return null;
    }

    /**
     * Always 0 (unlocked); AndroidX reports the lock mode set for that drawer.
     */
    public int getDrawerLockMode(View drawer) { return 0; }

    public void addDrawerListener(DrawerListener listener) { listeners.add(listener); }

    /**
     * A missing drawer is ignored silently; AndroidX throws IllegalArgumentException.
     */
    public void openDrawer(int gravity) { openDrawer(findDrawerWithGravity(gravity)); }

    public void openDrawer(View drawer) {
        if (drawer == null || drawer.getVisibility() == VISIBLE) return;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        // Listeners get a single slide to 1 and then onDrawerOpened; onDrawerStateChanged is never
        // called here.
        for (DrawerListener l : new ArrayList<>(listeners)) { l.onDrawerSlide(drawer, 1f); l.onDrawerOpened(drawer); }
    }

    public void closeDrawer(int gravity) { closeDrawer(findDrawerWithGravity(gravity)); }

    /**
     * A view that is not a drawer is ignored here; AndroidX throws IllegalArgumentException.
     */
    public void closeDrawer(View drawer) {
        if (drawer == null || drawer.getVisibility() != VISIBLE || !isDrawer(drawer)) return;
        drawer.setVisibility(GONE);
        for (DrawerListener l : new ArrayList<>(listeners)) { l.onDrawerSlide(drawer, 0f); l.onDrawerClosed(drawer); }
    }

    public boolean isDrawerOpen(int gravity) { return isDrawerOpen(findDrawerWithGravity(gravity)); }

    public boolean isDrawerOpen(View drawer) { return drawer != null && isDrawer(drawer) && drawer.getVisibility() == VISIBLE; }

    // A touch outside an open drawer closes it.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (isDrawerOpen(c) && (ev.getX() < c.getLeft() || ev.getX() >= c.getRight())) { closeDrawer(c); return true; }
        }
        return false;
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() { return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) { return new LayoutParams(lp); }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public boolean isPeeking;

        public LayoutParams(Context context, AttributeSet attrs) { super(context, attrs); }
        public LayoutParams(int width, int height) { super(width, height); }
        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);
        void onDrawerOpened(View drawerView);
        void onDrawerClosed(View drawerView);
        void onDrawerStateChanged(int newState);
    }
}
