/*
 * Platform filter choices with fixed int codes 0 to 5 and a reverse lookup.
 */
package com.belredex.obnerix;

import java.util.HashMap;
import java.util.Map;

public enum PlatformFilterOption {
    Clear(0),
    ByManufacturer(1),
    ByType(2),
    ByConsole(3),
    ByHandheld(4),
    ByComputer(5);
    private static final Map<Integer, PlatformFilterOption> intToPlatformFilterOptionMap = new HashMap<>();
    static {
        for (PlatformFilterOption type : PlatformFilterOption.values()) {
            intToPlatformFilterOptionMap.put(type.getValue(), type);
        }
    }
    private final int value;
    private PlatformFilterOption(int value){
        this.value = value;
    }

    /**
     * Returns null for any code outside 0 to 5, since the map holds no entry for it.
     */
    public static PlatformFilterOption fromInt(int i) {
        return intToPlatformFilterOptionMap.get(i);
    }

    public int getValue(){
        return value;
    }
}
