/*
 * Handles a long press on a tag chip from GameTagArrayAdapter: it reads the tag id stored on the
 * chip and opens a dialog whose delete and edit buttons pass that id, with the owning fragment, to
 * TagDialogClickListener.
 */
package app.adapters;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.browse.TagDialogClickListener;
import app.browse.TagSaveCallback;

import dialogs.AlertDialogBuilder;

import com.google.android.material.chip.Chip;
import com.belredex.obnerix.R;

public final class TagLongClickListener implements View.OnLongClickListener {
    public final GameTagArrayAdapter adapter;
    public final Chip chip;

    public TagLongClickListener(GameTagArrayAdapter adapter, Chip chip) {
        this.adapter = adapter;
        this.chip = chip;
    }

    @Override
    public final boolean onLongClick(View v) {
        final TagSaveCallback callback = (TagSaveCallback) adapter.requestManager;
        // Without a callback there is no fragment to host the dialog, so the press is not consumed
        // and normal handling continues.
        if (callback != null) {
            // tag chip is user tag, show tag edit context menu (edit, delete)
            final int tagId = (Integer) chip.getTag();
            final Fragment fg = callback.owner;
            final AlertDialogBuilder builder = new AlertDialogBuilder(fg.getContext());
            builder.setTitle(R.string.edit_tag);
            // Delete is paired with action code 0 and edit with 1.
            builder.setNegativeButton(R.string.delete, new TagDialogClickListener(tagId, 0, fg));
            builder.setPositiveButton(R.string.edit, new TagDialogClickListener(tagId, 1, fg));
            builder.show();
            return true;
        }
        return false;
    }
}
