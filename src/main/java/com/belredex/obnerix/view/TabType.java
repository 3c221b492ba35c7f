/*
 * Enum of app tabs with stable numeric codes. fromInt maps a code back through a table built at
 * class load and returns null for unknown codes.
 */
package com.belredex.obnerix.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public enum TabType {
    Collection(0),
    Encyclopedia(1),
    Report(2),
    Upcoming(3),
    Wishlist(4),
    TradeSell(5),
    More(6);

    private static final Map<Integer, TabType> intToTypeMap;
    private final int value;

    static {
        // Filled after all constants exist; the codes run 0 to 6.
        intToTypeMap = new HashMap();
        TabType[] types = TabType.values();
        int count = types.length;
        int index = 0;
        while (index < count) {
            TabType tabType = types[index];
            intToTypeMap.put(tabType.getValue(), tabType);
            ++index;
        }
    }

    private TabType(int value) {
        this.value = value;
    }

    /**
     * Returns a new list of every tab except More, in declaration order: Collection, Encyclopedia,
     * Report, Upcoming, Wishlist, TradeSell.
     */
    public static ArrayList<TabType> defaultOrder() {
        ArrayList<TabType> arrayList = new ArrayList<TabType>();
        for (TabType tabType : TabType.values()) {
            if (tabType == TabType.More) continue;
            arrayList.add(tabType);
        }
        return arrayList;
    }

    public static TabType fromInt(int value) {
        return intToTypeMap.get(value);
    }

    public int getValue() {
        return this.value;
    }
}
