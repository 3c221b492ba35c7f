// Stand-in for Play Core SplitCompat's array field reflector: reads, extends or replaces an array field.
package splitcompat;

import java.lang.reflect.Field;
import java.util.Collection;

public final class FieldAccessor {
    public final Object target;
    public final Field field;
    public final Class type;

    public FieldAccessor(Object target, Field field, Class type) {
        this.target = target;
        this.field = field;
        this.type = type;
    }

    public final Object getArray() {
        return null;
    }

    public final void addAll(Collection elements) {
    }

    public final void addElements(Collection elements) {
    }

    public final void write(Collection elements) {
    }
}
