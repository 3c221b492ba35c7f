/*
 * Handles presses on the tag creator's two buttons. Action 0 only closes the owning dialog. Any
 * other action first hands the listener a new tag, built from the dialog's selected colour index
 * and its trimmed text, and then closes the dialog.
 */
package app.browse;

import android.view.View;

import models.MetacriticInfo;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final TagCreatorDialog owner;

    public ButtonClickListener(TagCreatorDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                owner.dismissDialog(false, false);
            } break;
            default: {
                // With no listener set, no tag is built and the dialog still closes.
                if (owner.listener != null) {
                    MetacriticInfo info = new MetacriticInfo(1);
                    info.colorIndex = owner.selectedColorIndex;
                    info.name = owner.binding.tagTextView.getText().toString().trim();
                    owner.listener.onTagSelected(info);
                }
                owner.dismissDialog(false, false);
            }
        }
    }
}
