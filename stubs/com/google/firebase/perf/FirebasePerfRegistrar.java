// Stand-in for Firebase performance component registrar: the component it creates is not used here.
package com.google.firebase.perf;

import androidx.appcompat.widget.w3_2;

public final class FirebasePerfRegistrar {
    public static Object a(w3_2 container) {
        return null;
    }
}
