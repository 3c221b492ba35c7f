// Stand-in for Crashlytics internals CrashlyticsCore (shrunk name t_2).
package y6;

public final class t_2 {
    public long d;
    public q_2 h;
}
