// Stand-in for Google datatransport internals: Priority.
package priorities;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
