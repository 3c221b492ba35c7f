/*
 * Wraps a platform dialog so it can report lifecycle events and send back presses through an
 * OnBackPressedDispatcher, which is built with a DeferredAction that holds this dialog.
 * getLifecycle, onCreate, onStart and onStop all share one lazily created registry. Each of them
 * creates it when it is null. onStop sends ON_DESTROY and then sets the field to null, so the next
 * of these calls starts a new registry. From API 33, onCreate hands the platform's
 * OnBackInvokedDispatcher to the dispatcher before the first lifecycle event is sent.
 */
package androidx.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.material.internal.h0_2;

public abstract class ComponentDialog extends Dialog implements LifecycleOwner, OnBackPressedDispatcherOwner {
    /**
     * Null until the first accessor needs it, and null again after onStop. Each accessor checks
     * for null and creates a new LifecycleRegistry bound to this dialog.
     */
    public LifecycleRegistry lifecycleRegistry;
    public final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(new DeferredAction(this, 1));

    public ComponentDialog(Context context, int themeResId) {
        super(context, themeResId);
        h0_2.checkNotNullParameter("context", context);
    }

    // Runs the dialog's default back-button behaviour.
    public static void fallbackOnBackPressed(ComponentDialog componentDialog) {
        // Rejects a null dialog, then goes through the private superOnBackPressed. That reaches
        // Dialog.onBackPressed, which the final override below no longer calls.
        h0_2.checkNotNullParameter("this$0", componentDialog);
        componentDialog.superOnBackPressed();
    }

    @Override
    public final Lifecycle getLifecycle() {
        // Lazy creation: the registry is built and stored on the first call, and later calls
        // return the same one until onStop clears it.
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry != null) {
            return registry;
        }
        LifecycleRegistry newRegistry = new LifecycleRegistry(this);
        this.lifecycleRegistry = newRegistry;
        return newRegistry;
    }

    @Override
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return this.onBackPressedDispatcher;
    }

    @Override
    public final void onBackPressed() {
        // Final, so every back press goes through the dispatcher. Behaviour changes by adding
        // callbacks to it, not by overriding this method.
        this.onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // From API 33, back is routed through the platform dispatcher; invokedDispatcher must be
        // set before updateEnabledCallbacks() so registration uses it.
        if (Build.VERSION.SDK_INT >= 33) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = getOnBackInvokedDispatcher();
            this.onBackPressedDispatcher.invokedDispatcher = onBackInvokedDispatcher;
            this.onBackPressedDispatcher.updateEnabledCallbacks();
        }
        // Creates the registry here if getLifecycle was never called, so ON_CREATE always has a
        // target.
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        // ON_RESUME is sent rather than ON_START, so the registry is moved to the resumed state as
        // soon as the dialog starts.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        // ON_DESTROY is sent while the registry is still stored. Clearing the field afterwards
        // means a later getLifecycle, onCreate or onStart builds a fresh registry.
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        this.lifecycleRegistry = null;
        // The superclass stop runs only after observers have received ON_DESTROY.
        super.onStop();
    }

    private void superOnBackPressed() {
        // Reaches the platform's default back handling, which onBackPressed() above replaces with
        // the dispatcher.
        super.onBackPressed();
    }
}
