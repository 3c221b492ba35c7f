/*
 * Three static tables give the constants of UserRecordTypes, CellType and DBTypes fixed case
 * numbers that start at 1. Each table is sized to its enum's values() and indexed by ordinal. The
 * static initializer fills them all once, when the class is first used.
 */
package app.adapters;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.CellType;

// Ordinal lookup tables for switches over UserRecordTypes, CellType and DBTypes.
public abstract class UserRecordSwitchMap
{
    public static final int[] $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes = new int[UserRecordTypes.values().length];
    /**
     * This is final with no initializer, so the static block must assign it exactly once, which it
     * does before filling it.
     */
    public static final int[] $SwitchMap$com$belredex$obnerix$view$CellType;
    public static final int[] $SwitchMap$com$belredex$obnerix$database$descriptors$DBTypes;

    static {
        // A NoSuchFieldError for a constant that is not present is swallowed per entry. That slot
        // stays 0, a number no listed constant uses, so a lookup on it matches no numbered case.
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes[UserRecordTypes.Owned.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes[UserRecordTypes.ForSale.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes[UserRecordTypes.Wishlist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$belredex$obnerix$view$CellType = new int[CellType.values().length];
        try {
            $SwitchMap$com$belredex$obnerix$view$CellType[CellType.GridCellFourColumn.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$view$CellType[CellType.GridCellThreeColumn.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$view$CellType[CellType.ListCellLarge.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Only five DBTypes constants get numbers; any further constants in the enum keep 0.
        $SwitchMap$com$belredex$obnerix$database$descriptors$DBTypes = new int[DBTypes.values().length];
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$DBTypes[DBTypes.Games.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$DBTypes[DBTypes.System.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$DBTypes[DBTypes.Peripheral.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$DBTypes[DBTypes.ToysToLife.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$DBTypes[DBTypes.PrintMedia.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
