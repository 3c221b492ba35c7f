/*
 * Two-valued enum with an integer code per constant; a static map filled once at class load lets
 * fromInt look a constant up by its code.
 */
package app.filters;

import java.util.HashMap;
import java.util.Map;

/** ************************************************************************
 * OrphanMode
 ************************************************************************ **/

public enum OrphanMode {
    Normal(0),
    Orphans(10);

    private static final Map<Integer, OrphanMode> intToEnumMap = new HashMap<>();

    static {
        for (OrphanMode num : OrphanMode.values())
            intToEnumMap.put(num.getValue(), num);
    }

    OrphanMode(int value) { this.value = value; }
    private final int value;             // declare an instance variable to store the enum value
    public final int getValue() { return value; }

    /**
     * Returns null for any code other than 0 or 10, since only those two keys are in the map.
     */
    public static OrphanMode fromInt(int num) {
        return intToEnumMap.get(num);
    }
}
