// Stand-in for Firebase A/B testing component registrar: the component it creates is not used here.
package com.google.firebase.abt.component;

import androidx.appcompat.widget.w3_2;

public final class AbtRegistrar {
    public static Object a(w3_2 container) {
        return null;
    }
}
