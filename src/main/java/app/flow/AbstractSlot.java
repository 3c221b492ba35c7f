/*
 * Abstract slot type whose subclasses answer accepts for any given object.
 */
package app.flow;

public abstract class AbstractSlot {
    public abstract boolean accepts(Object value);
}
