// Stand-in for a shrunk Crashlytics constant holder (k8.d_2).
package k8;

public final class d_2 {
    public static final Object f = new Object();
}
