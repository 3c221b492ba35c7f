/*
 * Decor view of a panel window that hands input to the AppCompat delegate. Key events go to the
 * delegate before normal dispatch, and a touch-down outside the view's bounds closes panel 0
 * through the delegate's closePanel. Background resources are resolved through
 * com.bumptech.glide.d_2.getDrawable with this view's context.
 */
package androidx.appcompat.app;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import android.view.ContextThemeWrapper;

public final class ListMenuDecorView extends ContentFrameLayout {
    public final AppCompatDelegateImpl delegate;

    public ListMenuDecorView(AppCompatDelegateImpl windowDelegate, ContextThemeWrapper context) {
        super(context, null);
        this.delegate = windowDelegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate sees the key first; normal dispatch runs only if it declines.
        if (this.delegate.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent)) {
            return true;
        }
        return false;
    }

    // A touch that starts more than 5px outside the bounds closes the panel.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN (0) is checked. With a width of 100, x = 106 closes the panel and x =
        // 105 does not.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            if ((x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5 ? 1 : 0) != 0) {
                AppCompatDelegateImpl windowDelegate = this.delegate;
                // Panel 0 is looked up from the delegate and closed. Returning true intercepts the
                // down, so the children never receive it.
                windowDelegate.closePanel(windowDelegate.getPanelState(0), true);
                return true;
            }
        }
        // Touches inside the slop, and every event other than a down, follow normal interception.
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final void setBackgroundResource(int i) {
        setBackgroundDrawable(com.bumptech.glide.d_2.getDrawable(getContext(), i));
    }
}
