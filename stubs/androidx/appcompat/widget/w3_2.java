// Stand-in for things R8 merged under this name (not served here): the landing page's view binding
// (root q, drawer, totalEntries, slider, list, appBar, total value w), the app-update component,
// whose w provides the update manager, and a firebase component container (i = the set of a type's components).
package androidx.appcompat.widget;

import java.util.HashSet;
import java.util.Set;

public final class w3_2 {
    public final Object q;
    public final Object drawer;
    public final Object totalEntries;
    public final Object slider;
    public final Object list;
    public final Object appBar;
    public final Object w;

    public w3_2(Object root, Object drawer, Object slider, Object list, Object totalEntries, Object appBar, Object totalValue) {
        this.q = root;
        this.drawer = drawer;
        this.slider = slider;
        this.list = list;
        this.totalEntries = totalEntries;
        this.appBar = appBar;
        this.w = totalValue;
    }

    // The context module provides the update manager itself.
    public w3_2(Object contextHolder) {
        this.q = contextHolder;
        this.drawer = null;
        this.totalEntries = null;
        this.slider = null;
        this.list = null;
        this.appBar = null;
        this.w = contextHolder;
    }

    // setOf: no components of any type are registered here
    public Set i(Class type) {
        return new HashSet();
    }
}
