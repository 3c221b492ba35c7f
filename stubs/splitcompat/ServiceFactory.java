// Stand-in for Play Core SplitCompat internals: creates a service object.
package splitcompat;

public interface ServiceFactory {
    Object create();
}
