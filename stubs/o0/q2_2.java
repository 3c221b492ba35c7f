// Stand-in for core's WindowInsetsCompat (shrunk name, not served here): the system-window insets of a platform WindowInsets.
package o0;

import android.view.WindowInsets;

import h0.g_2;

public final class q2_2 {
    public final Impl a;

    public q2_2(WindowInsets insets) {
        this.a = new Impl(insets);
    }

    public static final class Impl {
        public final WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        // consumeSystemWindowInsets
        public q2_2 c() {
            return new q2_2(insets == null ? null : insets.consumeSystemWindowInsets());
        }

        // getSystemWindowInsets
        public g_2 j() {
            if (insets == null) {
                return g_2.e;
            }
            android.graphics.Insets i = insets.getSystemWindowInsets();
            return new g_2(i.left, i.top, i.right, i.bottom);
        }
    }

    public final int b() {
        return a.j().d;
    }

    public final int c() {
        return a.j().a;
    }

    public final int d() {
        return a.j().c;
    }

    public final int e() {
        return a.j().b;
    }
}
