/*
 * Writes an edited tag's new text and colour over the stored row for tagId, then reloads the
 * picker's tag list. The id is fixed when the callback is created; the id on the incoming tag is
 * not used.
 */
package tagedit;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.browse.TagPickerDialog;
import app.browse.TagSelectedListener;

import models.MetacriticInfo;

/**
 * Saves an edited tag (new text and colour) over the existing one and reloads the picker. A text
 * that another tag already has leaves both tags as they were.
 */
public final class TagEditCallback implements TagSelectedListener {
    public final TagPickerDialog owner;
    public final int tagId;

    public TagEditCallback(TagPickerDialog owner, int tagId) {
        this.owner = owner;
        this.tagId = tagId;
    }

    @Override
    public void onTagSelected(MetacriticInfo tag) {
        ContentValues values = new ContentValues();
        values.put("tag", tag.name);
        values.put("color_id", tag.colorIndex);
        // With CONFLICT_IGNORE, an update that breaks a constraint, such as text already used by
        // another tag, is dropped without an exception, and the row keeps both its old text and
        // old colour.
        owner.database.getWritableDatabase().updateWithOnConflict("tags", values, "tag_id = ?", new String[]{String.valueOf(tagId)},
                SQLiteDatabase.CONFLICT_IGNORE);
        // Runs even when the update was ignored, so the picker always redisplays what is stored.
        owner.loadTags();
    }
}
