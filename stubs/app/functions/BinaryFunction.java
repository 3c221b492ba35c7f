// Stand-in for kotlin's Function2.
package app.functions;

public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
