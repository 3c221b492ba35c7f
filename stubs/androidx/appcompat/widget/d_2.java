// Stand-in for an appcompat helper under a shrunk name (not served here); only library internals reach it.
package androidx.appcompat.widget;

public final class d_2 {
    public final Object a;
    public final int b;

    public d_2(Object owner, int kind) {
        this.a = owner;
        this.b = kind;
    }
}
