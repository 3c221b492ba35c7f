package tagedit;

import android.content.ContentValues;

import app.browse.TagPickerDialog;
import app.browse.TagSelectedListener;

import models.MetacriticInfo;

/**
 * Saves an edited tag (new text and colour) over the existing one and reloads the picker.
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
        owner.database.getWritableDatabase().update("tags", values, "tag_id = ?", new String[]{String.valueOf(tagId)});
        owner.loadTags();
    }
}
