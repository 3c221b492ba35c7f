package androidx.activity;

public final class l_2 implements n0.a_2 {
    public final OnBackPressedDispatcher dispatcher;

    public l_2(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void a(Object obj) {
        Boolean bool = (Boolean) obj;
        OnBackPressedDispatcher owner = this.dispatcher;
        owner.getClass();
        // The Boolean value is not read; updateEnabledCallbacks() runs only when k0.b_2.a() is true.
        if (k0.b_2.a()) {
            owner.updateEnabledCallbacks();
        }
    }
}
