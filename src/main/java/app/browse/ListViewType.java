/*
 * Two list kinds, each tied to an int code. The static block fills the lookup map once, when the
 * class loads, so fromInt can turn a code back into its constant.
 */
package app.browse;

import java.util.HashMap;
import java.util.Map;

public enum ListViewType {
    Upcoming(0),
    Recent(1);

    private final static Map<Integer, ListViewType> intMap = new HashMap<Integer, ListViewType>();

    static {
        for (ListViewType listViewType : ListViewType.values()) {
            intMap.put(listViewType.getValue(), listViewType);
        }
    }

    private int value;

    ListViewType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for any code other than 0 or 1.
     */
    public static ListViewType fromInt(final int value) {
        return intMap.get(value);
    }
}
