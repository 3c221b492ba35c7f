// Stand-in for kotlin's Function2.
package app.functions;

public interface Function2 {
    Object invoke(Object first, Object second);
}
