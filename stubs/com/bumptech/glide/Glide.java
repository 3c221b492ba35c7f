// Stand-in for Glide (not served here): hands out the request manager of a context, view or fragment.
// getRetriever(context) is the retriever step; its get gives the manager.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class Glide {
    private static Glide instance;

    public static synchronized Glide getRetriever(Context context) {
        if (instance == null) instance = new Glide();
        return instance;
    }

    public static Glide getRetriever(View view) { return getRetriever(view.getContext()); }

    public static Glide getRetriever(Fragment fragment) { return getRetriever(fragment.getContext()); }

    public RequestManager get(Context context) { return new RequestManager(context); }

    public RequestManager get(View view) { return new RequestManager(view.getContext()); }

    /**
     * Every call makes a new manager with no lifecycle link, unlike Glide, which reuses one per
     * activity or fragment.
     */
    public static RequestManager with(Context context) { return new RequestManager(context); }

    public static RequestManager with(View view) { return new RequestManager(view.getContext()); }

    public static RequestManager with(Fragment fragment) { return new RequestManager(fragment.getContext()); }
}
