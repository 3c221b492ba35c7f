// Stand-in for Firebase datatransport component registrar: the component it creates is not used here.
package com.google.firebase.datatransport;

import androidx.appcompat.widget.w3_2;

public final class TransportRegistrar {
    public static Object a(w3_2 container) {
        return null;
    }
}
