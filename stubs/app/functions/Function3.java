// Stand-in for kotlin's Function3.
package app.functions;

public interface Function3 {
    Object invoke(Object first, Object second, Object third);
}
