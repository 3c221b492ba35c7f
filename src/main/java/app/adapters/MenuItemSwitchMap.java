/*
 * Lookup table indexed by MainMenuOption ordinal that gives six menu options the fixed numbers 1
 * to 6, with 0 for any other option. A switch on these numbers stays tied to the named constants
 * even if the enum's order changes.
 */
package app.adapters;

import com.belredex.obnerix.MainMenuOption;

public abstract class MenuItemSwitchMap {
    public static final int[] $SwitchMap$com$belredex$obnerix$MainMenuOption;

    static {
        $SwitchMap$com$belredex$obnerix$MainMenuOption = new int[MainMenuOption.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is swallowed, so only its
        // own entry stays 0 and the rest are still filled.
        try {
            $SwitchMap$com$belredex$obnerix$MainMenuOption[MainMenuOption.Export.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$MainMenuOption[MainMenuOption.AutoBackups.ordinal()] = 2;
        } catch (NoSuchFieldError ex2) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$MainMenuOption[MainMenuOption.CommunityContact.ordinal()] = 3;
        } catch (NoSuchFieldError ex3) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$MainMenuOption[MainMenuOption.Settings.ordinal()] = 4;
        } catch (NoSuchFieldError ex4) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$MainMenuOption[MainMenuOption.ShareApp.ordinal()] = 5;
        } catch (NoSuchFieldError ex5) {
        }
        try {
            $SwitchMap$com$belredex$obnerix$MainMenuOption[MainMenuOption.Help.ordinal()] = 6;
        } catch (NoSuchFieldError ex6) {
        }
    }
}
