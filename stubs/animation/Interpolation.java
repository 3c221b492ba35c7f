// Stand-in for material's AnimationUtils: linear interpolation between two values.
package animation;

public final class Interpolation {
    public static int lerp(int start, float fraction, int end) {
        return start + Math.round(fraction * (end - start));
    }
}
