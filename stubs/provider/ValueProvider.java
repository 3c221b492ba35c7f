// Stand-in for Play Core's dagger-style provider.
package provider;

public interface ValueProvider {
    Object get();
}
