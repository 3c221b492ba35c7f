/*
 * Broadcasts list-related events to other screens through ViewBroadcasts, using fixed action
 * strings that receivers must match exactly.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;

import com.belredex.obnerix.structs.ItemIDStruct;

import java.io.Serializable;
import java.util.ArrayList;

import messaging.ViewBroadcasts;

/**
 * Handed to the confirmation screens; tells the screens that list the items which items were
 * confirmed (ITEM_CONFIRMED_MESSAGE) or changed (DATA_UPDATED_MESSAGE).
 */
public class PickerCallback implements Serializable {

    public static void sendConfirmed(Context context, ArrayList<Integer> itemIds) {
        Intent intent = new Intent("ITEM_CONFIRMED_MESSAGE");
        // The confirmed ids travel as an integer-list extra under this exact key, in the order
        // they were added.
        intent.putIntegerArrayListExtra("com.example.obnerix.ItemsConfirmedMSG", itemIds);
        ViewBroadcasts.send(context, intent);
    }

    /** The given items' records changed: the lists reload. */
    public static void notifyItemsChanged(Context context, ArrayList<Integer> itemIds) {
        // Sends the bare DATA_UPDATED_MESSAGE action with no extras, the same intent that
        // refreshItems sends.
        ViewBroadcasts.send(context, new Intent("DATA_UPDATED_MESSAGE"));
    }

    public static void refreshItems(Context context, ArrayList<ItemIDStruct> items) {
        ViewBroadcasts.send(context, new Intent("DATA_UPDATED_MESSAGE"));
    }
}
