// Stand-in for an analytics key/value pair.
package events;

public final class EventPair {
    public Object key;
    public Object value;
}
