package com.google.android.play.core.assetpacks;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.OrderByOptions;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

import java.util.ArrayList;

import models.ItemInfo;
import models.OwnershipInfo;

/**
 * App helpers kept under this name by the shrinker: view lookup for bindings, ownership counts
 * and lists, sort labels, store links and the share-image watermark.
 */
public final class l0_2 {

    /** Finds a descendant view by id (the view itself included); null when absent. */
    public static View findChildViewById(View root, int id) {
        if (root == null) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findChildViewById(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String categories(DBTypes dbType) {
        return DBWebsiteTypes.toString(dbType.toDBWebsiteTypes());
    }

    /** Number of records of the type in the category. */
    public static int countRecords(OwnershipDatabase database, DBTypes dbType, UserRecordTypes recordType) {
        Cursor c = database.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM ownership WHERE user_record_type = ? AND category_id IN " + categories(dbType),
                new String[]{String.valueOf(recordType.getValue())});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** True when the user has any record at all. */
    public static boolean hasAnyRecords(OwnershipDatabase database) {
        Cursor c = database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM ownership", null);
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    /** Platform ids that have records of the type in the category. */
    public static ArrayList<Integer> platformIdsWithRecords(OwnershipDatabase database, DBTypes dbType, UserRecordTypes recordType) {
        ArrayList<Integer> ids = new ArrayList<>();
        Cursor c = database.getReadableDatabase().rawQuery(
                "SELECT DISTINCT platform_id FROM ownership WHERE user_record_type = ? AND category_id IN "
                        + categories(dbType),
                new String[]{String.valueOf(recordType.getValue())});
        try {
            while (c.moveToNext()) {
                ids.add(c.getInt(0)); // a NULL platform is the 0 that the report totals read
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /** (user_record_type, ownership id) of each record of the item; null when there are none. */
    public static ArrayList<Pair<Integer, Integer>> itemRecords(OwnershipDatabase database, int itemId) {
        ArrayList<Pair<Integer, Integer>> list = new ArrayList<>();
        Cursor c = database.getReadableDatabase().rawQuery(
                "SELECT user_record_type, id FROM ownership WHERE item_id = ?",
                new String[]{String.valueOf(itemId)});
        try {
            while (c.moveToNext()) {
                list.add(new Pair<>(c.getInt(0), c.getInt(1)));
            }
        } finally {
            c.close();
        }
        return list.isEmpty() ? null : list;
    }

    /** Label of the sort order. */
    public static String orderByLabel(OrderByOptions orderBy) {
        return orderBy == null ? "" : orderBy.toFormalString();
    }

    /** Amazon search for the game; the narrow form searches the video games department. */
    public static String amazonSearchUrl(String platformName, String title, boolean narrow) {
        String query = Uri.encode(title + " " + platformName);
        return narrow
                ? "https://www.amazon.com/s?k=" + query + "&i=videogames"
                : "https://www.amazon.com/s?k=" + query;
    }

    /** The image with the logo drawn small in its bottom-right corner. */
    public static Bitmap watermark(Bitmap logo, Bitmap image) {
        Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
        if (logo == null) {
            return out;
        }
        Canvas canvas = new Canvas(out);
        int width = Math.max(1, out.getWidth() / 5);
        int height = Math.max(1, logo.getHeight() * width / Math.max(1, logo.getWidth()));
        int margin = width / 10;
        Rect dest = new Rect(out.getWidth() - width - margin, out.getHeight() - height - margin,
                out.getWidth() - margin, out.getHeight() - margin);
        canvas.drawBitmap(logo, null, dest, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    /** The ownership row, or null. */
    public static OwnershipInfo getOwnership(OwnershipDatabase database, int ownershipId) {
        Cursor c = database.getReadableDatabase().rawQuery(
                "SELECT id, item_id, platform_id, country_id, ownership_mask, created_at, updated_at, category_id, user_record_type, title FROM ownership WHERE id = ?",
                new String[]{String.valueOf(ownershipId)});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            OwnershipInfo info = new OwnershipInfo();
            info.id = c.getInt(0);
            // a NULL item or platform id (an unmatched record) reads as the cursor's 0, which the list takes as an orphan
            info.itemId = c.getInt(1);
            info.platformId = c.getInt(2);
            info.countryId = c.isNull(3) ? null : c.getInt(3);
            info.mask = c.getInt(4);
            info.createdAt = c.getLong(5);
            info.updatedAt = c.getLong(6);
            info.categoryId = c.getInt(7);
            info.userRecordType = UserRecordTypes.fromInt(c.getInt(8));
            info.title = c.getString(9);
            return info;
        } finally {
            c.close();
        }
    }

    /** The ownership record with its ratings and notes, or null. */
    public static ItemInfo getOwnershipDetails(OwnershipDatabase database, int ownershipId) {
        OwnershipInfo ownership = getOwnership(database, ownershipId);
        if (ownership == null) {
            return null;
        }
        ItemInfo info = new ItemInfo(1);
        info.ownership = ownership;
        info.itemId = ownership.itemId;
        info.name = ownership.title;
        info.categoryId = ownership.categoryId;
        info.platformId = ownership.platformId;
        info.countryId = ownership.countryId;
        String[] args = {String.valueOf(ownershipId)};
        Cursor q = database.getReadableDatabase().rawQuery(
                "SELECT item_quality, manual_quality, box_quality FROM quality WHERE ownership_id = ?", args);
        try {
            if (q.moveToFirst()) {
                info.gameRating = q.getFloat(0);
                info.manualRating = q.getFloat(1);
                info.boxRating = q.getFloat(2);
            }
        } finally {
            q.close();
        }
        Cursor n = database.getReadableDatabase().rawQuery("SELECT note FROM notes WHERE ownership_id = ?", args);
        try {
            if (n.moveToFirst()) {
                info.notes = n.getString(0);
            }
        } finally {
            n.close();
        }
        return info;
    }
}
