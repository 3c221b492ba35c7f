/*
 * Two static helpers call API 33 platform methods. One reads a serialized HashMap stored under
 * "permissionMap" using the typed Bundle lookup. The other registers a back callback at overlay
 * priority.
 */
package androidx.activity;

import android.os.Bundle;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.f0_2;

import java.io.Serializable;
import java.util.HashMap;

public abstract class i_2 {
    public static Serializable getPermissionMap(Bundle bundle) {
        // The typed lookup returns null when the key is absent or the value is not a HashMap.
        return bundle.getSerializable("permissionMap", HashMap.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, f0_2 callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
