// Stand-in for kotlin's Lambda base class: remembers its arity.
package app.lambdas;

public abstract class BaseLambda {
    public final int arity;

    public BaseLambda(int arity) {
        this.arity = arity;
    }
}
