// Stand-in for Firebase's Deferred.DeferredHandler.
package results;

public interface Consumer {
    void accept(Object value);
}
