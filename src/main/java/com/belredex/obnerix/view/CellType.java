/*
 * Maps the list cell layouts to stored integers and steps through them in declaration order.
 */
package com.belredex.obnerix.view;

/**
 * Cell layout of the item lists; the grid button cycles large list -> four columns -> three
 * columns. value is the stored preference.
 */
public enum CellType {
    ListCellLarge(0),
    GridCellFourColumn(1),
    GridCellThreeColumn(2);

    private final int value;

    CellType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown values give the large list cell. */
    public static CellType fromInt(int value) {
        for (CellType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return ListCellLarge;
    }

    public static CellType cycleDisplayMode(CellType current) {
        CellType[] all = values();
        // Wraps around: GridCellThreeColumn has ordinal 2, (2 + 1) % 3 = 0, which gives
        // ListCellLarge.
        return all[(current.ordinal() + 1) % all.length];
    }
}
