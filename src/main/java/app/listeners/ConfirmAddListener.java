/*
 * Runs when the batch confirmation dialog is accepted. For each selected item id it inserts an
 * ownership row, adds a quality row when any rating is positive, and attaches the chosen tags to
 * each row that was created. It then broadcasts a list refresh for the record type, reports the
 * added ids to a picker if one is waiting, and closes the screen. The two static helpers also work
 * on their own; addRecord reads the encyclopedia database and writes only to the ownership
 * database.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.ObnerixEnums;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.view.items.BatchConfirmationView;

import java.util.ArrayList;

import helpers.AppVersionHelper;
import params.ItemParamsFactory;

/**
 * "Add N items?" confirmed on the batch screen: stores every item as a record of the screen's
 * type with the chosen components, ratings and tags, tells the lists, and closes the screen.
 */
public final class ConfirmAddListener implements DialogInterface.OnClickListener {
    public final BatchConfirmationView view;
    public final OwnershipMask mask;
    public final float gameRating;
    public final float manualRating;
    public final float boxRating;

    public ConfirmAddListener(BatchConfirmationView view, OwnershipMask mask, float gameRating,
                              float manualRating, float boxRating) {
        this.view = view;
        this.mask = mask;
        this.gameRating = gameRating;
        this.manualRating = manualRating;
        this.boxRating = boxRating;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Collects only ids whose insert returned a row id, so the picker is told exactly which
        // items were stored.
        ArrayList<Integer> added = new ArrayList<>();
        for (Object id : view.itemIds) {
            // itemIds must hold Integers; any other element type makes the cast throw
            // ClassCastException.
            long ownershipId = addRecord((Integer) id, view.recordType, mask.getValue(), gameRating, manualRating, boxRating);
            if (ownershipId >= 0) {
                added.add((Integer) id);
                // Tags are keyed by the new ownership id, so a failed insert (-1) skips its tags
                // as well.
                for (int tagId : view.chosenTags) {
                    ItemParamsFactory.addTag(tagId, ownershipId, OwnershipDatabase.instance);
                }
            }
        }
        // Runs even when nothing was inserted, so the lists refresh either way.
        notifyAdded(view, view.recordType);
        if (view.pickerCallback != null) {
            PickerCallback.sendConfirmed(view, added);
        }
        dialog.dismiss();
        view.itemIds.clear();
        view.finish();
    }

    /** Inserts one record (and its ratings); returns the new ownership id, or -1. */
    public static long addRecord(int itemId, UserRecordTypes recordType, int ownershipMask,
                                 float gameRating, float manualRating, float boxRating) {
        ItemListRecord item = EncyclopediaDatabase.getInstance().loadItemListRecord(itemId,
                AppSettings.getInstance().filterLeadingArticles);
        // Timestamps are Unix seconds, and created_at equals updated_at for a new row.
        long now = System.currentTimeMillis() / 1000;
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        // Without an encyclopedia record, only item_id and the ownership fields are stored;
        // platform, country, category and title are left out.
        if (item != null) {
            values.put("platform_id", item.platformId);
            values.put("country_id", item.countryId);
            values.put("category_id", item.categoryId);
            values.put("title", item.title);
        }
        values.put("ownership_mask", ownershipMask);
        values.put("created_at", now);
        values.put("updated_at", now);
        values.put("user_record_type", recordType.getValue());
        SQLiteDatabase db = OwnershipDatabase.instance.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 on failure, which callers treat as nothing added.
        long ownershipId = db.insert("ownership", null, values);
        // Example: ratings 0, 0 and 3.5 give one quality row with item 0, manual 0 and box 3.5;
        // ratings that are all zero give no row.
        if (ownershipId >= 0 && (gameRating > 0 || manualRating > 0 || boxRating > 0)) {
            ContentValues quality = new ContentValues();
            quality.put("ownership_id", ownershipId);
            quality.put("item_quality", gameRating);
            quality.put("manual_quality", manualRating);
            quality.put("box_quality", boxRating);
            db.insert("quality", null, quality);
        }
        return ownershipId;
    }

    /** Tells the lists of the record type that records were added. */
    public static void notifyAdded(Context context, UserRecordTypes recordType) {
        // Owned, and every type other than ForSale and Wishlist, refreshes the Collection list.
        ObnerixEnums.CommonListViewTypes listType = ObnerixEnums.CommonListViewTypes.Collection;
        if (recordType == UserRecordTypes.ForSale) {
            listType = ObnerixEnums.CommonListViewTypes.ForSale;
        } else if (recordType == UserRecordTypes.Wishlist) {
            listType = ObnerixEnums.CommonListViewTypes.Wishlist;
        }
        AppVersionHelper.refreshList(context, listType);
    }
}
