// Stand-in for two helpers under one shrunk name (not served here): a runnable that runs a pool thread's task at
// background priority, and a fixed-size byte-array output (buffer, limit p, position q).
package androidx.appcompat.widget;

import android.os.Process;

public final class i_2 implements Runnable {
    public final Object a;
    public final int b;
    public final Runnable c;
    public final byte[] o;
    public final int p;
    public int q;

    public i_2(Object owner, int kind, Runnable task) {
        this.a = owner;
        this.b = kind;
        this.c = task;
        this.o = null;
        this.p = 0;
    }

    public i_2(byte[] buffer, int length) {
        this.a = null;
        this.b = 0;
        this.c = null;
        this.o = buffer;
        this.p = length;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
        c.run();
    }
}
