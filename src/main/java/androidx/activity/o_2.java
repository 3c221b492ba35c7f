package androidx.activity;

import java.util.ArrayDeque;

public final class o_2 implements Cancellable {
    public final p_2 dispatcher;
    public final k_2 onBackPressedCallback;

    public o_2(p_2 dispatcher, k_2 onBackPressedCallback) {
        this.dispatcher = dispatcher;
        this.onBackPressedCallback = onBackPressedCallback;
    }

    @Override
    public final void cancel() {
        p_2 owner = this.dispatcher;
        ArrayDeque arrayDeque = owner.b;
        k_2 callback = this.onBackPressedCallback;
        // The callback is removed from the deque and detached from this handle before c(), so c()
        // no longer sees it.
        arrayDeque.remove(callback);
        callback.removeCancellable(this);
        // When k0.BuildCompat.isAtLeastT() is true, the enabled-state consumer is dropped before c() runs.
        if (k0.BuildCompat.isAtLeastT()) {
            callback.setIsEnabledConsumer(null);
            owner.c();
        }
    }
}
