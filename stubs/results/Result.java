// Stand-in for Firebase's Provider of a value.
package results;

public interface Result {
    Object get();
}
