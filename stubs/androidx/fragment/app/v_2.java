// Stand-in for the shrunk runtime exception (v_2) the class-loader patching code throws.
package androidx.fragment.app;

public class v_2 extends RuntimeException {
    public v_2(String message) { super(message); }
    public v_2(String message, Throwable cause) { super(message, cause); }
}
