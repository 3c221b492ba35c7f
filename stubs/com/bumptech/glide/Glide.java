// Stand-in for Glide (not served here): hands out the request manager of a context, view or fragment.
// b(context) is the shrunk retriever step; its f/h give the manager.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public final class Glide {
    private static Glide instance;

    public static synchronized Glide b(Context context) {
        if (instance == null) instance = new Glide();
        return instance;
    }

    public static Glide b(View view) { return b(view.getContext()); }

    public static Glide b(Fragment fragment) { return b(fragment.getContext()); }

    public RequestManager f(Context context) { return new RequestManager(context); }

    public RequestManager h(Context context) { return new RequestManager(context); }

    public RequestManager f(View view) { return new RequestManager(view.getContext()); }

    public RequestManager h(View view) { return new RequestManager(view.getContext()); }

    public static RequestManager with(Context context) { return new RequestManager(context); }

    public static RequestManager with(View view) { return new RequestManager(view.getContext()); }

    public static RequestManager with(Fragment fragment) { return new RequestManager(fragment.getContext()); }
}
