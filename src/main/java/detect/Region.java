package detect;

import geometry.Sample;

public final class Region {
    public final int key; // value used to find region
    public final int[]values;
    public final Sample[]points;

    public Region(int key, int xLeft, int xRight, int y, int[]values) {
        this.key = key;
        this.values = values;
        float rowY;
        this.points = new Sample[]{new Sample(xLeft, rowY = y), new Sample(xRight, rowY)};
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Region && key == ((Region)obj).key;
    }
    @Override
    public final int hashCode() {
        return key;
    }
}
