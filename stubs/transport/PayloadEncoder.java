// Stand-in for Google datatransport internals: encodes a payload.
package transport;

public interface PayloadEncoder {
    Object serialize(Object data);
}
