// Stand-in for two library helpers under one shrunk name (not served here): appcompat's TwilightManager
// (context, state, last location) and a reflective field accessor that reads and writes a field of an object.
package androidx.appcompat.app;

import android.content.Context;
import android.location.Location;

import java.lang.reflect.Field;

public final class d_2 {
    public final Object r;
    public final Object t;
    public final Field u;
    public final Class v;

    public d_2(Context context, Object state) {
        this.r = context;
        this.t = state;
        this.u = null;
        this.v = null;
    }

    public d_2(Object target, Field field, Class type, int kind, int unused) {
        this.r = target;
        this.t = null;
        this.u = field;
        this.v = type;
        field.setAccessible(true);
    }

    // last known location from a provider
    public final Location H(String provider) {
        // Always null here, unlike appcompat's TwilightManager, which asks LocationManager for the
        // last known location.
        return null;
    }

    public final Object T() {
        try {
            return v.cast(u.get(r));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Failed to get value of field " + u.getName(), e);
        }
    }

    public final void U(Object value) {
        try {
            u.set(r, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Failed to set value of field " + u.getName(), e);
        }
    }
}
