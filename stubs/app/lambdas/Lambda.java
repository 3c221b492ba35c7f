// Stand-in for kotlin's Lambda base class: remembers its arity.
package app.lambdas;

public abstract class Lambda {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }
}
