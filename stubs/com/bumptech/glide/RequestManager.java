// Stand-in for Glide's RequestManager (not served here): starts a request for a source.
package com.bumptech.glide;

import android.content.Context;

/**
 * There is no pausing or resuming with a lifecycle, unlike Glide's manager.
 */
public class RequestManager {
    public final Context context;
    public final com.bumptech.glide.manager.t_2 s = new com.bumptech.glide.manager.t_2();

    public RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String source) {
        return new RequestBuilder(this, source);
    }
}
