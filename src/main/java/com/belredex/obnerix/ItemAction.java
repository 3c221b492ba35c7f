/*
 * Enumerates item actions, each with a fixed int code, a reverse lookup from code to constant and
 * a short display label. fromInt() returns null for a code with no constant, because HashMap.get
 * finds no entry.
 */
package com.belredex.obnerix;

import java.util.HashMap;
import java.util.Map;

public enum ItemAction {
    MoveToCollection(0),
    MoveToTradeSell(1),
    Delete(2),
    AddToCollection(3),
    AddToTradeSell(4),
    AddToWishlist(5),
    EditTags(6);

    private static final Map<Integer, ItemAction> intToTypesMap = new HashMap<>();
    static {
        // The map is filled once all constants exist; two constants with the same code would leave
        // only the later one.
        for (ItemAction type : ItemAction.values()) {
            intToTypesMap.put(type.getValue(), type);
        }
    }
    private final int value;
    private ItemAction(int value){
        this.value = value;
    }

    public static ItemAction fromInt(int i) {
        return intToTypesMap.get(i);
    }
    /**
     * The Move and Add variants share a label: MoveToCollection and AddToCollection both give "To
     * collection". A null action throws NullPointerException from the switch.
     */
    public static String toString(ItemAction action){

        String actionText = "Invalid";
        switch (action) {
            case MoveToCollection:
                actionText = "To collection";
                break;
            case MoveToTradeSell:
                actionText = "To trade/sell";
                break;
            case Delete:
                actionText = "Delete";
                break;
            case AddToCollection:
                actionText = "To collection";
                break;
            case AddToTradeSell:
                actionText = "To trade/sell";
                break;
            case AddToWishlist:
                actionText = "To wishlist";
                break;
            case EditTags:
                actionText = "Edit tags";
                break;
            default:
                break;
        }
        return actionText;
    }
    public int getValue(){
        return value;
    }

    @Override public String toString(){
        return toString(this);

    }
}
