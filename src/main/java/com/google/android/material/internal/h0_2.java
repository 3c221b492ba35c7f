/*
 * Gathers static helpers used across the app. They cover null-argument checks that throw
 * NullPointerException, cursor readers that always close the cursor, SQL text builders, reads and
 * writes of the completeness table through OwnershipDatabase, tag chip inflation and styling, and
 * opening a URL with ACTION_VIEW. The helpers share no state, so they can be called in any order.
 */
package com.google.android.material.internal;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;

import androidx.core.util.Pair;

import com.belredex.obnerix.R;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.util.ReleaseStyle;
import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

import models.CompletenessInfo;
import models.MetacriticInfo;
import tags.TagRepository;

/**
 * App helpers kept under this name by the shrinker: argument checks, cursor readers, SQL text
 * helpers, index statements, completeness rows, tag chips and opening links.
 */
public final class h0_2 {

    /** Parameter null check. */
    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Return-value null check. */
    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Tolerates null, so callers can close in a finally block without checking first.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /** Column 0 of every row as Integers; the cursor (positioned or null) is closed. */
    public static ArrayList<Integer> readIntColumn(Cursor cursor) {
        ArrayList<Integer> list = new ArrayList<>();
        if (cursor != null) {
            // An empty cursor fails moveToFirst and yields an empty list, just as a null cursor
            // does; values are read with getInt even if the column holds other types.
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /** Columns 0 and 1 of every row as Integer pairs; the cursor is closed. */
    public static ArrayList<Pair<Integer, Integer>> readIntPairs(Cursor cursor) {
        ArrayList<Pair<Integer, Integer>> list = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(new Pair<>(cursor.getInt(0), cursor.getInt(1)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /** Escapes a value for a '...' SQL literal. */
    public static String escapeSql(String value) {
        // Doubles each single quote, so O'Neil becomes O''Neil inside the quotes; null becomes
        // empty text.
        return value == null ? "" : value.replace("'", "''");
    }

    /** The title without a leading article ("The ", "A ", "An "). */
    public static String stripLeadingArticle(String title) {
        if (title == null) {
            return null;
        }
        String lower = title.toLowerCase();
        for (String article : new String[]{"the ", "a ", "an "}) {
            // Matching is case-insensitive, and the title must be longer than the article: "The"
            // and "The " stay as they are, "The Legend" becomes "Legend", and "Another" is
            // untouched because "an " needs the space.
            if (lower.startsWith(article) && title.length() > article.length()) {
                return title.substring(article.length()).trim();
            }
        }
        return title;
    }

    /** One CREATE INDEX statement per column. */
    public static List<String> indexStatements(String table, List<String> columns) {
        ArrayList<String> statements = new ArrayList<>();
        for (String column : columns) {
            // Table and column names are joined in unescaped, so they must be plain identifiers;
            // for table items and column title this gives items_title_index ON items(title). IF
            // NOT EXISTS lets the statements run again harmlessly.
            statements.add("CREATE INDEX IF NOT EXISTS " + table + "_" + column + "_index ON " + table + "(" + column + ")");
        }
        return statements;
    }

    /** One composite CREATE INDEX statement over the columns. */
    public static String compositeIndexStatement(String table, List<String> columns) {
        // Columns a and b on table items give items_a_b_index ON items(a, b); an empty column list
        // would produce empty parentheses, so callers must pass at least one column.
        return "CREATE INDEX IF NOT EXISTS " + table + "_" + String.join("_", columns) + "_index ON "
                + table + "(" + String.join(", ", columns) + ")";
    }

    /** The item's completeness row, or null. */
    public static CompletenessInfo getCompleteness(OwnershipDatabase database, int itemId) {
        Cursor c = database.getReadableDatabase().rawQuery(
                "SELECT completeness, beat, playing FROM completeness WHERE item_id = ?",
                new String[]{String.valueOf(itemId)});
        try {
            // Only the first row is read, and the finally block closes the cursor on every return
            // path.
            if (!c.moveToFirst()) {
                return null;
            }
            CompletenessInfo info = new CompletenessInfo();
            // A NULL completeness value reads as 0, and beat and playing are true for any non-zero
            // stored value.
            info.progress = c.isNull(0) ? 0f : c.getFloat(0);
            info.beat = c.getInt(1) != 0;
            info.playing = c.getInt(2) != 0;
            return info;
        } finally {
            c.close();
        }
    }

    /** Sets (time in seconds) or clears (null) the started_at mark. */
    public static void setStartedAt(OwnershipDatabase database, Long epoch, int itemId) {
        setMark(database, "started_at", epoch, itemId);
    }

    /** Sets or clears the completed_at mark. */
    public static void setCompletedAt(OwnershipDatabase database, Long epoch, int itemId) {
        setMark(database, "completed_at", epoch, itemId);
    }

    /** Sets or clears the beat_at mark. */
    public static void setBeatAt(OwnershipDatabase database, Long epoch, int itemId) {
        setMark(database, "beat_at", epoch, itemId);
    }

    static void setMark(OwnershipDatabase database, String column, Long epoch, int itemId) {
        // The column name is spliced into the SQL, so only the three fixed names above come in; a
        // null epoch binds SQL NULL, which clears the mark. An item with no completeness row is
        // left unchanged, because an UPDATE inserts nothing.
        database.getWritableDatabase().execSQL("UPDATE completeness SET " + column + " = ? WHERE item_id = ?",
                new Object[]{epoch, itemId});
    }

    public static Chip inflateTagChip(LayoutInflater inflater) {
        // Inflated without a parent, so the chip carries no layout params from the layout; the
        // caller must add it to a container.
        return (Chip) inflater.inflate(R.layout.ge_cell_tag, null);
    }

    /** Shows the tag's text in its colours on the chip. */
    public static void showTagOnChip(MetacriticInfo tag, Chip chip) {
        if (tag == null) {
            return;
        }
        chip.setText(tag.name);
        // One colorIndex picks both the text colour and the background tint from the same palette,
        // keeping each tag's pair consistent.
        chip.setTextColor(ReleaseStyle.palette.textColor(tag.colorIndex));
        chip.setBackgroundTintList(TagRepository.colorListOf(ReleaseStyle.palette.backgroundColor(tag.colorIndex)));
    }

    /** Opens the link; false when nothing can open it. */
    public static boolean openLink(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
