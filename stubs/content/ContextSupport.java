// Stand-in for core's ContextCompat (shrunk alias, not served here): its shared lock.
package content;

public final class ContextSupport {
    public static final Object lock = new Object();
}
