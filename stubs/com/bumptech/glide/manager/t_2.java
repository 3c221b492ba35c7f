// Stand-in for Glide's request-manager lifecycle and connectivity monitor (shrunk name manager.t_2).
package com.bumptech.glide.manager;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class t_2 {
    public static final Executor w = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "glide-connectivity");
        t.setDaemon(true);
        return t;
    });
    public final ArrayList<Object> listeners = new ArrayList<>();

    public void b(Object listener) {
        listeners.add(listener);
    }
}
