// Stand-in for Firebase's OptionalProvider: set once, then handed to the waiting consumer.
package providers;

import results.Consumer;

public final class OptionalProvider {
    public static final Object UNSET = new Object();
    public Object value = UNSET;
    public Consumer pending;
}
