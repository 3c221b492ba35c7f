// Stand-in for kotlin's Function3.
package app.functions;

public interface TernaryFunction {
    Object invoke(Object first, Object second, Object third);
}
