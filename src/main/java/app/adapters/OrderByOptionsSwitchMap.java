/*
 * Lookup table from OrderByOptions ordinal to a fixed number 1 to 9, in the order Title, RelDate,
 * DateAdded, DateModified, Price, PriceLoose, PriceCIB, PriceNEW, Metascore, with 0 for any
 * constant not listed. Branching on these numbers ties the mapping to constant names rather than
 * positions; e.g. the entry at PriceCIB's ordinal is 7 however the enum is ordered.
 */
package app.adapters;

import com.belredex.obnerix.database.descriptors.OrderByOptions;

public abstract class OrderByOptionsSwitchMap {
    public static final int[] $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions;

    static {
        // Sized to the enum's full length so every ordinal is a valid index, including ordinals of
        // constants that get no number.
        $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions = new int[OrderByOptions.values().length];
        // Each assignment is guarded separately, so a constant absent at run time leaves only its
        // own entry at 0.
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions[OrderByOptions.Title.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions[OrderByOptions.RelDate.ordinal()] = 2;
        } catch (NoSuchFieldError ex2) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions[OrderByOptions.DateAdded.ordinal()] = 3;
        } catch (NoSuchFieldError ex3) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions[OrderByOptions.DateModified.ordinal()] = 4;
        } catch (NoSuchFieldError ex4) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions[OrderByOptions.Price.ordinal()] = 5;
        } catch (NoSuchFieldError ex5) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions[OrderByOptions.PriceLoose.ordinal()] = 6;
        } catch (NoSuchFieldError ex6) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions[OrderByOptions.PriceCIB.ordinal()] = 7;
        } catch (NoSuchFieldError ex7) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions[OrderByOptions.PriceNEW.ordinal()] = 8;
        } catch (NoSuchFieldError ex8) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$descriptors$OrderByOptions[OrderByOptions.Metascore.ordinal()] = 9;
        } catch (NoSuchFieldError ex9) {
        }
    }
}
