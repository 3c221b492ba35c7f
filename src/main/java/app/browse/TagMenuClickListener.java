/*
 * Routes the tag picker's button clicks by action code. 0 dismisses, 1 opens TagCreatorDialog for
 * a new tag saved through TagSaveCallback action 0, and 2 shows the tag info layout. 3 submits the
 * selection and then dismisses, and any other code opens the creator with TagSaveCallback action
 * 3.
 */
package app.browse;

import android.os.Bundle;
import android.view.View;

import com.belredex.obnerix.R;

import dialogs.AlertDialogBuilder;

public final class TagMenuClickListener implements View.OnClickListener {
  public final int action;
  public final TagPickerDialog owner;

  public TagMenuClickListener(TagPickerDialog owner, int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override public void onClick(View view) {
    switch(action) {
      case 0: // dismiss
        owner.dismiss();
        break;

      case 1: // add tag
        String title = owner.getString(R.string.create_tag);
        TagSaveCallback callback = new TagSaveCallback(owner, 0);
        TagCreatorDialog dlg = new TagCreatorDialog();

        dlg.tagText = title;
        dlg.listener = callback;
        // The arguments Bundle is empty; the title and listener are passed by assigning fields
        // directly.
        dlg.setArguments(new Bundle());
        dlg.show(owner.getFragmentManager(), "tag creator");
        break;

      case 2: // info dialog
        AlertDialogBuilder infoBuilder = new AlertDialogBuilder(owner.getContext());

        infoBuilder.setTitle("Tags Info");

        final View layout = owner.getLayoutInflater().inflate(R.layout.tag_picker_info, null);

        infoBuilder.setView(layout);
        infoBuilder.show();
        break;

      case 3: // save selections
        // The selection is submitted before dismissal, so it goes out even though the dialog then
        // closes.
        owner.submitSelection();
        owner.dismiss();
        break;

      default:
        String title1 = owner.getString(R.string.create_tag);
        TagSaveCallback callback1 = new TagSaveCallback(owner, 3);
        TagCreatorDialog dlg2 = new TagCreatorDialog();

        dlg2.tagText = title1;
        dlg2.listener = callback1;
        dlg2.setArguments(new Bundle());
        dlg2.show(owner.getFragmentManager(), "tag creator");
        break;
    }
  }
}
