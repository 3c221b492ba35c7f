// Stand-in for Crashlytics internals BreadcrumbSource (shrunk name a_2).
package x6;

public interface a_2 {
    void a(y6.r_2 handler);
}
