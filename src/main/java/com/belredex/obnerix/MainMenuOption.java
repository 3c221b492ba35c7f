/*
 * Menu options with fixed int codes and display labels; fromInt() returns null for a code with no
 * matching option.
 */
package com.belredex.obnerix;

import java.util.HashMap;
import java.util.Map;

import backup.BackupNotifier;

public enum MainMenuOption {
        Export(0),
        AutoBackups(1),
        CommunityContact(2),
        Settings(3),
        ShareApp(4),
        Help(5);

        private static final Map<Integer, MainMenuOption> intToMainMenuOptionsMap = new HashMap<>();
        static {
            for (MainMenuOption type : MainMenuOption.values()) {
                intToMainMenuOptionsMap.put(type.getValue(), type);
            }
        }
        private final int value;
        private MainMenuOption(int value){
            this.value = value;
        }

        public static MainMenuOption fromInt(int i) {
            return intToMainMenuOptionsMap.get(i);
        }

        public int getValue(){
            return value;
        }

        @Override public String toString(){
        return switch (this) {
            case Export -> "Export";
            case AutoBackups -> "Auto Backups";
            case CommunityContact -> "Connect";
            // The only label read from resources, so BackupNotifier.getAppContext() must return a
            // usable Context when this runs.
            case Settings -> BackupNotifier.getAppContext().getString(R.string.settings);
            case ShareApp -> "Share";
            case Help -> "Help";
            default -> super.toString();
        };
    }
}
