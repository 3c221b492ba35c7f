// Stand-in for Crashlytics internals BreadcrumbSource.
package x6;

public interface BreadcrumbSource {
    void registerBreadcrumbHandler(y6.BreadcrumbHandler handler);
}
