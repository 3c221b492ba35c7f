/*
 * Builds a table that maps each UserRecordTypes ordinal to a case number: Owned 1, ForSale 2 and
 * Wishlist 3. The table is sized from values() when the class loads, and every other ordinal stays
 * 0.
 */
package app.browse;

import com.belredex.obnerix.database.descriptors.UserRecordTypes;

public abstract class RecordTypeSwitchMap {
    public static final int[] $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes = new int[UserRecordTypes.values().length];

    static {
        // Each entry is guarded separately, so a constant that is absent at run time raises
        // NoSuchFieldError, leaves its slot at 0 and does not stop the others.
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes[UserRecordTypes.Owned.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes[UserRecordTypes.ForSale.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes[UserRecordTypes.Wishlist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
