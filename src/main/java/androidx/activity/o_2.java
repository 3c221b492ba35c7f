package androidx.activity;

import java.util.ArrayDeque;

public final class o_2 implements Cancellable {
    public final OnBackPressedDispatcher dispatcher;
    public final OnBackPressedCallback onBackPressedCallback;

    public o_2(OnBackPressedDispatcher dispatcher, OnBackPressedCallback onBackPressedCallback) {
        this.dispatcher = dispatcher;
        this.onBackPressedCallback = onBackPressedCallback;
    }

    @Override
    public final void cancel() {
        OnBackPressedDispatcher owner = this.dispatcher;
        ArrayDeque arrayDeque = owner.onBackPressedCallbacks;
        OnBackPressedCallback callback = this.onBackPressedCallback;
        // The callback is removed from the deque and detached from this handle before
        // updateEnabledCallbacks(), so updateEnabledCallbacks() no longer sees it.
        arrayDeque.remove(callback);
        callback.removeCancellable(this);
        // When k0.BuildCompat.isAtLeastT() is true, the enabled-state consumer is dropped before
        // updateEnabledCallbacks() runs.
        if (k0.BuildCompat.isAtLeastT()) {
            callback.setIsEnabledConsumer(null);
            owner.updateEnabledCallbacks();
        }
    }
}
