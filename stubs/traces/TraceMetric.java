// Stand-in for Firebase Performance TraceMetric.
package traces;

public final class TraceMetric {
}
