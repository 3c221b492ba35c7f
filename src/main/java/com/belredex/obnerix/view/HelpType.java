/*
 * Fixed set of help topics, each with a numeric code and a display question or title. A static
 * table built at class load maps codes back to constants for fromInt, and description returns the
 * text shown for a topic.
 */
package com.belredex.obnerix.view;

import java.util.HashMap;
import java.util.Map;

public enum HelpType {
    MISSING_DATA(0),
    BAD_PRICES(1),
    BUG_REPORTS_FEATURE_REQUESTS(2),
    SCANNER_TIPS(3),
    SCANNER_TUTORIAL(4),
    BACKING_UP(5),
    LOADING_RESTORE_POINT(6),
    FAILED_TO_SEND(7),
    ORPHANS(8),
    HOW_GE_MAKES_MONEY(9);

    private static final Map<Integer, HelpType> intToHelpMap;
    /**
     * Stored code. Here each value equals the constant's ordinal, 0 through 9, but fromInt looks
     * up this field, not the position.
     */
    private final int value;

    static {
        // Built in the static block, which runs after all constants exist, so values() is
        // complete; a duplicate code would keep only the later constant.
        intToHelpMap = new HashMap();
        HelpType[] types = HelpType.values();
        int count = types.length;
        int index = 0;
        while (index < count) {
            HelpType helpType = types[index];
            intToHelpMap.put(helpType.value, helpType);
            ++index;
        }
    }

    private HelpType(int value) {
        this.value = value;
    }

    public static HelpType fromInt(int value) {
        // Returns null for a code with no topic, such as 10 or -1, so callers must check.
        return intToHelpMap.get(value);
    }

    public String description() {
        switch (this) {
            case MISSING_DATA:
                return "Missing games, bad covers or metadata?";
            case BAD_PRICES:
                return "Bad or missing pricing info?";
            case BUG_REPORTS_FEATURE_REQUESTS:
                return "Bug reports and feature requests?";
            case SCANNER_TIPS:
                return "Tips for using OBNERIX scanner";
            case SCANNER_TUTORIAL:
                return "OBNERIX scanner tutorial";
            case BACKING_UP:
                return "Backing up your collection";
            case LOADING_RESTORE_POINT:
                return "Loading your restore point";
            case FAILED_TO_SEND:
                return "Restore point/Report failed to send";
            case ORPHANS:
                return "What are orphans?";
            case HOW_GE_MAKES_MONEY:
                return "How does OBNERIX pay for itself?";
            default:
                return "";
        }
    }
}
