package androidx.activity;

public final class l_2 implements n0.Consumer {
    public final OnBackPressedDispatcher dispatcher;

    public l_2(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        OnBackPressedDispatcher owner = this.dispatcher;
        owner.getClass();
        // The Boolean value is not read; updateEnabledCallbacks() runs only when
        // k0.BuildCompat.isAtLeastT() is true.
        if (k0.BuildCompat.isAtLeastT()) {
            owner.updateEnabledCallbacks();
        }
    }
}
