/*
 * Declares release and reset and leaves each implementation to decide what it frees or restores.
 */
package cleanup;

/** Something holding resources that can be released. */
public interface Cleanup {
    void release();

    void reset();
}
