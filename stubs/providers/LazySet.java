// Stand-in for Firebase's LazySet: values, or pending results until they exist.
package providers;

import java.util.ArrayList;
import java.util.List;

public final class LazySet {
    public List values;
    public final List pending = new ArrayList();
}
