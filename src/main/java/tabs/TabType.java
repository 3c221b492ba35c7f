/*
 * Lists the fragments a pager tab can show; each constant carries a fixed int.
 */
package tabs;

/**
 * The fragment a pager tab shows; the value indexes the pager's fragment cache.
 */
public enum TabType {
    Collection(0),
    Encyclopedia(1),
    CollectionReport(2),
    TradeSell(3),
    Wishlist(4),
    UpcomingAndRecent(5);

    private final int value;

    /**
     * Values are explicit, so reordering the constants keeps each value.
     */
    TabType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Null for an unknown value. */
    public static TabType fromInt(int value) {
        // Linear scan over the six constants; any value outside 0 to 5 returns null.
        for (TabType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
