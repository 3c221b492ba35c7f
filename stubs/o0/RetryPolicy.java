// Stand-in for a work constraint/backoff triple (shrunk package, not served here).
package o0;

public final class RetryPolicy {
    public final int a;
    public final int b;
    public final int c;

    public RetryPolicy(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
