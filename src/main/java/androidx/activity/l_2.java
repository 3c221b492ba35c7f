package androidx.activity;

public final class l_2 implements n0.Consumer {
    public final p_2 dispatcher;

    public l_2(p_2 dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        p_2 owner = this.dispatcher;
        owner.getClass();
        // The Boolean value is not read; c() runs only when k0.BuildCompat.isAtLeastT() is true.
        if (k0.BuildCompat.isAtLeastT()) {
            owner.c();
        }
    }
}
