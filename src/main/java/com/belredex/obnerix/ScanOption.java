/*
 * Scan options, each with a fixed int code, a display label and a list of platform ids from
 * toPlatforms(). fromInt() returns null for a code with no constant. Passing null to either static
 * method throws NullPointerException from its switch.
 */
package com.belredex.obnerix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ScanOption {
    GameBoyPlusColor_NA(0),
    GameGear_NA(1),
    GBA_NA(2),
    LYNX_NA(3),
    Genesis_NA(4),
    NES_NA(5),
    SNES_NA(6),
    FDS_Case(7);
    ;
    private static final Map<Integer, ScanOption> intToScanOptionsMap = new HashMap<>();
    static {
        for (ScanOption type : ScanOption.values()) {
            intToScanOptionsMap.put(type.getValue(), type);
        }
    }
    private final int value;
    private ScanOption(int value){
        this.value = value;
    }

    public static ScanOption fromInt(int i) {
        return intToScanOptionsMap.get(i);
    }

    public static String toString(ScanOption option) {
        return switch (option) {
            case GameBoyPlusColor_NA -> "GB/GBC (NTSC Only)";
            case GameGear_NA -> "Game Gear (NTSC Only)";
            case NES_NA -> "NES (NTSC Only)";
            case SNES_NA -> "SNES (NTSC Only)";
            case Genesis_NA -> "Genesis (NTSC Only)";
            case LYNX_NA -> "Atari Lynx (NTSC Only)";
            case FDS_Case -> "FDS Cases";
            case GBA_NA -> "GBA (NTSC Only)";
            default -> "Scan Options Error";
        };
    }

    public int getValue(){
        return value;
    }
    /**
     * Builds a new list on each call, so callers may change the list they get.
     */
    public List<Integer> toPlatforms() {
        return toPlatforms(this);
    }
    /**
     * GameBoyPlusColor_NA is the only option that yields two ids, [39, 4]; each other option
     * yields exactly one, for example GBA_NA gives [5].
     */
    public static List<Integer> toPlatforms(ScanOption option) {
        List<Integer> list = new ArrayList<>();
        switch (option) {
            case GameBoyPlusColor_NA:
                list.add(39);
                list.add(4);
                break;
            case GameGear_NA:
                list.add(19);
                break;
            case NES_NA:
                list.add(7);
                break;
            case SNES_NA:
                list.add(6);
                break;
            case Genesis_NA:
                list.add(18);
                break;
            case LYNX_NA:
                list.add(50);
                break;
            case FDS_Case:
                list.add(62);
                break;
            case GBA_NA:
                list.add(5);
                break;
        }
        return list;
    }
}
