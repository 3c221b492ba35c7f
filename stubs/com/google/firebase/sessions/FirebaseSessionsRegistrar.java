// Stand-in for Firebase sessions component registrar: the component it creates is not used here.
package com.google.firebase.sessions;

import androidx.appcompat.widget.w3_2;

public final class FirebaseSessionsRegistrar {
    public static Object a(w3_2 container) {
        return null;
    }
}
