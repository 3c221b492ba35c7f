// Stand-in for Play Core SplitCompat internals: creates an instance.
package e6;

public interface Resolver {
    Object createInstance();
}
