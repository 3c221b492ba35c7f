/*
 * Stores a BaseRootView so it can be passed where a RootCallback is expected.
 */
package com.belredex.obnerix.view;

import hooks.RootCallback;

public final class RootViewWrapper implements RootCallback {

    public final BaseRootView rootView;

    public RootViewWrapper(BaseRootView rootView) {
        this.rootView = rootView;
    }
}
