/*
 * Turns a click into one of several actions picked by the kind number, with target and payload
 * cast to whatever that kind expects. The form kinds re-run ItemFormHelper.updateRatingVisibility
 * after the click. The stats kind opens the platform stats screen with the report serialised into
 * the intent. The list kind hands a snapshot of the current selection to the bulk action dialog.
 */
package events;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import app.browse.ItemListFragment;
import app.browse.PlatformViewHolder;

import com.belredex.obnerix.ItemAction;
import com.belredex.obnerix.R;
import com.belredex.obnerix.view.ItemFormHelper;
import com.belredex.obnerix.view.stats.StatsPlatformView;
import com.google.gson.Gson;

import java.util.HashSet;

/**
 * Click handler chosen by kind: 3 digital-copy switch and 4 "new" box of the ownership form,
 * 5 tag chip, 7 a platform's full stats, 8 a bulk action of the item list.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public ClickDispatcher(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        // Every case casts target and payload without checking their types, so a listener built
        // with the wrong objects for its kind fails with ClassCastException on the first click.
        switch (kind) {
            case 3: {
                ((ItemFormHelper) target).updateRatingVisibility();
                return;
            }
            // payload is the "new" box itself, so its state is read after the click has already
            // toggled it.
            case 4: {
                // "New" means every component is there.
                if (((CompoundButton) payload).isChecked()) {
                    // The component boxes are searched from the window's root view, so they are
                    // found wherever they sit in the form; an id that is missing or not a
                    // CompoundButton is skipped.
                    View root = view.getRootView();
                    for (int id : new int[]{R.id.gameCheckBox, R.id.manualCheckBox, R.id.boxCheckBox, R.id.otherCheckBox}) {
                        View box = root.findViewById(id);
                        if (box instanceof CompoundButton) {
                            ((CompoundButton) box).setChecked(true);
                        }
                    }
                }
                ((ItemFormHelper) target).updateRatingVisibility();
                return;
            }
            case 7: {
                PlatformViewHolder holder = (PlatformViewHolder) target;
                // A holder whose report has not been loaded yet ignores the click rather than
                // opening an empty stats screen.
                if (holder.report == null) {
                    return;
                }
                Intent intent = new Intent(view.getContext(), StatsPlatformView.class);
                intent.putExtra("com.belredex.obnerix.PlatformMSG", holder.report.platformID);
                intent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", holder.dbType);
                intent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", holder.recordType);
                // The report is passed as Gson JSON under this key, so the stats screen must parse
                // it back from the same key.
                intent.putExtra("PlatformCollectionReportMSG", new Gson().toJson(holder.report));
                view.getContext().startActivity(intent);
                return;
            }
            case 8: {
                ItemListFragment fragment = (ItemListFragment) target;
                // Passes a copy of selectedIds, so later changes to the list's selection do not
                // alter the set the dialog acts on.
                fragment.showBulkActionDialog(new HashSet<>(fragment.selectedIds), (ItemAction) payload);
                return;
            }
            // Kind 5 and any unlisted kind do nothing on click.
            default:
                // 5: the chip's checked state (CheckedChangeListener) keeps the selection.
                return;
        }
    }
}
