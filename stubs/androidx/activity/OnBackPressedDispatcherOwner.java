// Stand-in for androidx.activity's OnBackPressedDispatcherOwner (not served here).
package androidx.activity;

public interface OnBackPressedDispatcherOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
