/*
 * Maps each SocialNetwork constant's ordinal to a fixed case number from 1 to 5, so a switch
 * branches on these numbers whatever order the enum declares its constants in.
 */
package app.adapters;

import com.belredex.obnerix.SocialNetwork;

// Ordinal lookup table for switches over SocialNetwork.
public abstract class SocialLinkSwitchMap {
    public static final int[] $SwitchMap$com$belredex$obnerix$SocialNetwork = new int[SocialNetwork.values().length];

    static {
        // Each store has its own try, so a constant missing at run time only leaves its slot at 0
        // while the other entries still fill.
        try {
            $SwitchMap$com$belredex$obnerix$SocialNetwork[SocialNetwork.Discord.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$SocialNetwork[SocialNetwork.Reddit.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$SocialNetwork[SocialNetwork.Facebook.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$SocialNetwork[SocialNetwork.Twitter.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belredex$obnerix$SocialNetwork[SocialNetwork.Instagram.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
