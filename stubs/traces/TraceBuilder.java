// Stand-in for Firebase Performance trace builder and its transport.
package traces;

public final class TraceBuilder {
    public final Object g() {
        return new TraceMetric();
    }

    public final void d(TraceMetric metric, ApplicationProcessState state) {
    }
}
