/*
 * Immutable pair of ints with value equality, usable as a hash key.
 */
package detect;

/**
 * Utility class to wrap two ints in an Object.
 */
public class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof IntPair && first == ((IntPair)o).first && second == ((IntPair)o).second;
    }
    @Override
    public final int hashCode() {
        // XOR keeps swapped pairs together, so (1,2) and (2,1) both hash to 3, and any pair of two
        // equal values hashes to 0.
        return first ^ second;
    }
    @Override
    public final String toString() {
        // Formats as first(second); for example (3,5) gives "3(5)".
        return first + "(" + second + ")";
    }
}
