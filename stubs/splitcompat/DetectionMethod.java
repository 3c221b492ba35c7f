// Stand-in for Play Core SplitCompat internals: creates the worker executor and resets the storage.
package splitcompat;

public interface DetectionMethod {
    Object createExecutor();

    void reset();
}
