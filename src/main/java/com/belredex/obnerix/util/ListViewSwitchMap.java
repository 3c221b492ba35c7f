/*
 * Builds two tables, filled once in the static initializer, that turn an enum constant's ordinal
 * into a small case number. Listed constants get numbers from 1 upward in the order written, and
 * every other slot keeps 0.
 */
package com.belredex.obnerix.util;

import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

// Ordinal lookup tables used by switches over list view and user record types.
public abstract class ListViewSwitchMap {
    /**
     * CommonListViewTypes ordinal to case number: Collection 1, ForSale 2, Wishlist 3,
     * Encyclopedia 4, PlatformReport 5.
     */
    public static final int[] $SwitchMap$com$belredex$obnerix$ObnerixEnums$CommonListViewTypes = new int[ObnerixEnums.CommonListViewTypes.values().length];
    /**
     * UserRecordTypes ordinal to case number: Owned 1, ForSale 2, Wishlist 3. It is final without
     * an initializer, so the static block must assign it exactly once.
     */
    public static final int[] $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes;

    static {
        // Each store sits in its own try that swallows NoSuchFieldError, so a constant absent at
        // run time leaves its slot at 0 while the rest still fill.
        try {
            $SwitchMap$com$belredex$obnerix$ObnerixEnums$CommonListViewTypes[ObnerixEnums.CommonListViewTypes.Collection.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$belredex$obnerix$ObnerixEnums$CommonListViewTypes[ObnerixEnums.CommonListViewTypes.ForSale.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$belredex$obnerix$ObnerixEnums$CommonListViewTypes[ObnerixEnums.CommonListViewTypes.Wishlist.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$belredex$obnerix$ObnerixEnums$CommonListViewTypes[ObnerixEnums.CommonListViewTypes.Encyclopedia.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$com$belredex$obnerix$ObnerixEnums$CommonListViewTypes[ObnerixEnums.CommonListViewTypes.PlatformReport.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }

        // This table is created only after the first one is filled and before any of its own
        // entries are set.
        $SwitchMap$com$belredex$obnerix$database$descriptors$UserRecordTypes = new int[UserRecordTypes.values().length];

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
