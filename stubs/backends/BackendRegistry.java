// Stand-in for Google datatransport internals: the registered backends by name.
package backends;

public interface BackendRegistry {
    TransportBackend get(String name);
}
