/*
 * Lookup table from CellType ordinal to fixed numbers: ListCellLarge 1, GridCellFourColumn 2,
 * GridCellThreeColumn 3, and every other cell type 0.
 */
package app.adapters;

import com.belredex.obnerix.view.CellType;

public abstract class ViewModeSwitchMap {
    public static final int[] $SwitchMap$com$belredex$obnerix$view$CellType = new int[CellType.values().length];

    static {
        // A constant missing at run time leaves only its own entry at 0 instead of failing the
        // whole table.
        try {
            $SwitchMap$com$belredex$obnerix$view$CellType[CellType.ListCellLarge.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$view$CellType[CellType.GridCellFourColumn.ordinal()] = 2;
        } catch (NoSuchFieldError ignored2) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$view$CellType[CellType.GridCellThreeColumn.ordinal()] = 3;
        } catch (NoSuchFieldError ignored3) {
        }
    }
}
