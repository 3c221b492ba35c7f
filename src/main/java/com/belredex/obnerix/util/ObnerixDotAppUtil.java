/*
 * Turns the delta sync's JSON replies into UpdateInfoList and FullItemRecord objects with Gson.
 */
package com.belredex.obnerix.util;

import com.belredex.obnerix.database.records.FullItemRecord;
import com.belredex.obnerix.structs.UpdateInfoList;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Parsers of the item delta API replies: updates_since gives {"dirtyList":[{"itemID","deleted",
 * "metaDirty"}],"lastEditID","hasMore"}, updates_items gives {"items":[FullItemRecord...]}.
 */
public final class ObnerixDotAppUtil {
    /**
     * Parses into a fresh object and copies into data only on success. A failed parse (a null
     * result, a null dirtyList or malformed JSON) leaves data untouched and returns false.
     */
    public static boolean FillUpdateInfo(String json, UpdateInfoList data) {
        try {
            UpdateInfoList parsed = new Gson().fromJson(json, UpdateInfoList.class);
            if (parsed == null || parsed.dirtyList == null) return false;
            data.dirtyList = parsed.dirtyList;
            data.lastEditID = parsed.lastEditID;
            data.hasMore = parsed.hasMore;
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike FillUpdateInfo this catches nothing: malformed JSON throws, and a reply without
     * "items" gives null.
     */
    public static List<FullItemRecord> FillItemsInfo(String json) {
        return new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("items"),
                new TypeToken<List<FullItemRecord>>() {}.getType());
    }
}
