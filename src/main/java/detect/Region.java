/*
 * One detected horizontal span: a lookup key, its values, and the left and right end points on row
 * y.
 */
package detect;

import com.google.zxing.ResultPoint;

public final class Region {
    public final int key; // value used to find region
    public final int[]values;
    public final ResultPoint[]points;

    /**
     * The values array is stored as passed, not copied.
     */
    public Region(int key, int xLeft, int xRight, int y, int[]values) {
        this.key = key;
        this.values = values;
        float rowY;
        this.points = new ResultPoint[]{new ResultPoint(xLeft, rowY = y), new ResultPoint(xRight, rowY)};
    }

    /**
     * Equality and hashing depend only on key, so two regions with the same key are equal even
     * when their points or values differ.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Region && key == ((Region)obj).key;
    }
    @Override
    public final int hashCode() {
        return key;
    }
}
