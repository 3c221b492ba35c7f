// Stand-in for Crashlytics internals breadcrumb handler.
package y6;

public final class BreadcrumbHandler {
    public CrashlyticsCore a;
}
