/*
 * Builds one lookup table, filled once when the class loads, from each PriceChartingOwnership
 * constant's ordinal to a case number from 1 to 9.
 */
package com.belredex.obnerix.util;

import com.belredex.obnerix.database.PriceChartingOwnership;

// Ordinal lookup table used by switches over PriceChartingOwnership.
public abstract class OwnershipSwitchMap {
    /**
     * Sized from the enum's values, so a constant missing below keeps 0 rather than causing an
     * index error; Sealed maps to 1 and Unknown to 9, whatever their ordinals are.
     */
    public static final int[] $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership = new int[PriceChartingOwnership.values().length];

    static {
        // Each store has its own try; a NoSuchFieldError from one constant is swallowed and the
        // later stores still run.
        try {
            $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership[PriceChartingOwnership.Sealed.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership[PriceChartingOwnership.Complete.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership[PriceChartingOwnership.Loose.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership[PriceChartingOwnership.Box.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership[PriceChartingOwnership.Manual.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership[PriceChartingOwnership.BoxAndManual.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership[PriceChartingOwnership.GameAndManual.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership[PriceChartingOwnership.GameAndBox.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        // Unknown gets case 9 even though getOwnershipPrice has no case for it and returns 0.
        try {
            $SwitchMap$com$belredex$obnerix$database$PriceChartingOwnership[PriceChartingOwnership.Unknown.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
    }
}
