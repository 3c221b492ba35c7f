// Stand-in for androidx.activity's OnBackPressedDispatcherOwner (shrunk name, not served here).
package androidx.activity;

public interface q_2 {
    p_2 getOnBackPressedDispatcher();
}
