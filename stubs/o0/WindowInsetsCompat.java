// Stand-in for core's WindowInsetsCompat (not served here): the system-window insets of a platform WindowInsets.
package o0;

import android.view.WindowInsets;

import h0.Insets;

public final class WindowInsetsCompat {
    public final Impl impl;

    public WindowInsetsCompat(WindowInsets insets) {
        this.impl = new Impl(insets);
    }

    public static final class Impl {
        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        public WindowInsetsCompat consumeSystemWindowInsets() {
            return new WindowInsetsCompat(insets == null ? null : insets.consumeSystemWindowInsets());
        }

        public Insets getSystemWindowInsets() {
            if (insets == null) {
                return Insets.NONE;
            }
            // Needs API 29 for the platform Insets, where WindowInsetsCompat falls back on
            // per-edge getters for older releases.
            android.graphics.Insets i = insets.getSystemWindowInsets();
            return new Insets(i.left, i.top, i.right, i.bottom);
        }
    }

    public final int getSystemWindowInsetBottom() {
        return impl.getSystemWindowInsets().bottom;
    }

    public final int getSystemWindowInsetLeft() {
        return impl.getSystemWindowInsets().left;
    }

    public final int getSystemWindowInsetRight() {
        return impl.getSystemWindowInsets().right;
    }

    public final int getSystemWindowInsetTop() {
        return impl.getSystemWindowInsets().top;
    }
}
