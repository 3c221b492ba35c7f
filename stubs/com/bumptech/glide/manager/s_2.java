// Stand-in for Glide's connectivity-monitor runnable (shrunk name manager.s_2).
package com.bumptech.glide.manager;

public class s_2 implements Runnable {
    public final t_2 monitor;
    public final int kind;

    public s_2(t_2 monitor, int kind) {
        this.monitor = monitor;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
