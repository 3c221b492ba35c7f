/*
 * When the tag picker's alert dialog is shown, gives its neutral button a TagMenuClickListener
 * with action 4, which opens the tag creator for a new tag.
 */
package app.browse;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final TagPickerDialog owner;
  public final androidx.appcompat.app.AlertDialog dialog;

  public DialogShowListener(TagPickerDialog owner, androidx.appcompat.app.AlertDialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onShow(DialogInterface dialog0) {
    dialog.alert.buttonNeutral.setOnClickListener(new TagMenuClickListener(owner, 4));
  }
}
