/*
 * Social networks with fixed int codes and a reverse lookup.
 */
package com.belredex.obnerix;

import java.util.HashMap;
import java.util.Map;

public enum SocialNetwork {
    Discord(0),
    Reddit(1),
    Facebook(2),
    Twitter(3),
    Instagram(4);

    private static final Map<Integer, SocialNetwork> intToSocialNetworkMap = new HashMap<>();
    static {
        for (SocialNetwork type : SocialNetwork.values()) {
            intToSocialNetworkMap.put(type.getValue(), type);
        }
    }
    private final int value;
    private SocialNetwork(int value){
        this.value = value;
    }

    /**
     * Returns null for any code outside 0 to 4, since the map has no entry for it.
     */
    public static SocialNetwork fromInt(int i) {
        return intToSocialNetworkMap.get(i);
    }
    public int getValue(){
        return value;
    }
}
