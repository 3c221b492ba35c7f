/*
 * Forwards a task's outcome to a RemoteConfigManager: success casts the result to Boolean and
 * failure passes the exception, each to a static method of that class together with the held
 * manager.
 */
package app.prefs;

import com.google.firebase.perf.config.RemoteConfigManager;

import v4.OnFailureListener;
import v4.OnSuccessListener;

public final class RemoteConfigListener implements OnSuccessListener, OnFailureListener {
    public final RemoteConfigManager manager;

    public RemoteConfigListener(RemoteConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object object) {
        // A result that is not a Boolean throws ClassCastException here.
        RemoteConfigManager.a(manager, (Boolean) object);
    }

    @Override
    public final void onFailure(Exception exception) {
        RemoteConfigManager.b(manager, exception);
    }
}
