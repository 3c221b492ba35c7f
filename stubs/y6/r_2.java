// Stand-in for Crashlytics internals breadcrumb handler (shrunk name r_2).
package y6;

public final class r_2 {
    public t_2 a;
}
