package com.belredex.obnerix.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * value is the stored int; fromInt maps it back and gives null for an unknown int.
 */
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
        // Values must stay unique, since a duplicate would overwrite an earlier entry in the map.
        intToTypeMap = new HashMap();
        TabType[] objArray = TabType.values();
        int n = objArray.length;
        int n2 = 0;
        while (n2 < n) {
            TabType tabType = objArray[n2];
            intToTypeMap.put(tabType.getValue(), tabType);
            ++n2;
        }
    }

    private TabType(int n2) {
        this.value = n2;
    }

    /**
     * More is left out, so the default order holds the other six tabs in declaration order.
     */
    public static ArrayList<TabType> defaultOrder() {
        ArrayList<TabType> arrayList = new ArrayList<TabType>();
        for (TabType tabType : TabType.values()) {
            if (tabType == TabType.More) continue;
            arrayList.add(tabType);
        }
        return arrayList;
    }

    public static TabType fromInt(int n) {
        return intToTypeMap.get(n);
    }

    public int getValue() {
        return this.value;
    }
}
