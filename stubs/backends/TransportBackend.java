// Stand-in for Google datatransport internals: a transport backend.
package backends;

public interface TransportBackend {
}
