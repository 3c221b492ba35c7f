// Stand-in for Crashlytics' stack-trace trimming strategy (shrunk name g7.a_2).
package g7;

public class a_2 {
    public StackTraceElement[] a(StackTraceElement[] trace) {
        return trace;
    }
}
