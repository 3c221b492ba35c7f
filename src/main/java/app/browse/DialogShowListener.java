package app.browse;

import android.content.DialogInterface;

/**
 * Once the dialog is shown, hooks a view of it to action 4, which falls to the tag creator branch.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
  public final TagPickerDialog owner;
  public final androidx.appcompat.app.AlertDialog dialog;

  public DialogShowListener(TagPickerDialog _owner, androidx.appcompat.app.AlertDialog d) {
    owner = _owner;
    dialog = d;
  }

  @Override
  public void onShow(DialogInterface dialog0) {
    dialog.alert.s.setOnClickListener(new TagMenuClickListener(owner, 4));
  }
}
