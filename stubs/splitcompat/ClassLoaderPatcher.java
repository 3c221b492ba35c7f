// Stand-in for Play Core SplitCompat internals: marks a class loader patcher.
package splitcompat;

public interface ClassLoaderPatcher {
}
