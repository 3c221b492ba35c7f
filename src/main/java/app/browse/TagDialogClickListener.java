/*
 * Handles dialog button clicks for tag management, choosing its behaviour from the action code and
 * casting target to the matching type. Action 0 asks for delete confirmation and chains to action
 * 2. Action 1 opens the tag creator on an existing tag. Action 2 deletes the tag and its item
 * links, then reloads and resubmits the picker. Any other code removes an item row from a
 * BatchConfirmationView.
 */
package app.browse;

import android.content.DialogInterface;
import android.os.Bundle;

import com.belredex.obnerix.R;
import com.belredex.obnerix.database.AbstractDatabaseHelper;
import com.belredex.obnerix.view.items.BatchConfirmationView;

import java.util.Locale;

import dialogs.AlertDialogBuilder;
import models.MetacriticInfo;
import tagedit.TagEditCallback;
import tags.TagRepository;

public final class TagDialogClickListener implements DialogInterface.OnClickListener {
  public final int action;
  public final Object target;
  /**
   * For actions 0 to 2 this is a tag ID; in the default case it is used as the adapter position of
   * the row to remove.
   */
  public final int tagId;

  public TagDialogClickListener(int tagId, int action, Object target) {
    this.action = action;
    this.target = target;
    this.tagId = tagId;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch(action) {
      case 0:
        // show confirm dialog
        TagPickerDialog picker = (TagPickerDialog) target;

        AlertDialogBuilder builder = new AlertDialogBuilder(picker.getContext());

        builder.setTitle(R.string.delete);
        builder.setMessage("Are you sure you want to delete the tag?");
        builder.setNegativeButton(R.string.cancel, null);
        // The confirm button carries the same tag ID with action 2, so the delete runs only after
        // confirmation.
        builder.setPositiveButton(R.string.delete, new TagDialogClickListener(tagId, 2, picker));
        builder.show();
        break;

      case 1:
        picker = (TagPickerDialog) target;
        String title = picker.getString(R.string.edit_tag);
        MetacriticInfo metaInfo = TagRepository.getTag(picker.database, tagId);
        TagEditCallback cb = new TagEditCallback(picker, tagId);
        TagCreatorDialog dlg = new TagCreatorDialog();

        dlg.tagText = title;
        dlg.listener = cb;
        dlg.initialTag = metaInfo;
        dlg.setArguments(new Bundle());
        dlg.show(picker.getFragmentManager(), "tag creator");
        break;

      case 2:
        picker = (TagPickerDialog) target;

        AbstractDatabaseHelper db = picker.database;

        // Both the tag row and its item links are deleted, so no owned item keeps a link to the
        // removed tag.
        db.execute(String.format(Locale.US, "DELETE FROM tags WHERE tag_id = %d", tagId));
        db.execute(String.format(Locale.US, "DELETE FROM owned_items_tags WHERE tag_id = %d", tagId));
        picker.initialTags.remove(tagId);
        picker.loadTags();
        picker.submitSelection();
        break;

      default:
        // Here target is a LongClickListener whose target is the confirmation view. The item ID is
        // read at that position before the sets drop it, and then the row is removed.
        final BatchConfirmationView view = (BatchConfirmationView) ((LongClickListener) target).target;
        Integer id = view.adapter.items.get(tagId);

        view.itemIds.remove(id);
        view.selectedItems.remove(id);
        view.adapter.notifyItemRemoved(tagId);
        break;
    }
  }
}
