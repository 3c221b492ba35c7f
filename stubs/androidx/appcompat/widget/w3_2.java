// Stand-in for things R8 merged under this name (not served here): the landing page's view binding
// (root q, drawer r, total entries s, slider t, list u, app bar v, total value w), the app-update component,
// whose w provides the update manager, and a firebase component container (i = the set of a type's components).
package androidx.appcompat.widget;

import java.util.HashSet;
import java.util.Set;

public final class w3_2 {
    public final Object q;
    public final Object r;
    public final Object s;
    public final Object t;
    public final Object u;
    public final Object v;
    public final Object w;
    public final Object slider;

    public w3_2(Object root, Object drawer, Object slider, Object list, Object totalEntries, Object appBar, Object totalValue) {
        this.q = root;
        this.r = drawer;
        this.t = slider;
        this.slider = slider;
        this.u = list;
        this.s = totalEntries;
        this.v = appBar;
        this.w = totalValue;
    }

    // The context module provides the update manager itself.
    public w3_2(Object contextHolder) {
        this.q = contextHolder;
        this.r = null;
        this.s = null;
        this.t = null;
        this.u = null;
        this.v = null;
        this.w = contextHolder;
        this.slider = null;
    }

    // setOf: no components of any type are registered here
    public Set i(Class type) {
        return new HashSet();
    }
}
