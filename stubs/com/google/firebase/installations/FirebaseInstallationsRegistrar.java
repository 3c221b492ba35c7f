// Stand-in for Firebase installations component registrar: the component it creates is not used here.
package com.google.firebase.installations;

import androidx.appcompat.widget.w3_2;

public final class FirebaseInstallationsRegistrar {
    public static Object a(w3_2 container) {
        return null;
    }
}
