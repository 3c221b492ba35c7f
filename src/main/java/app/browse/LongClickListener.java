/*
 * Handles long presses on list rows in one of two modes, chosen by kind. With kind 0 the target is
 * an ItemListFragment. Outside edit mode it builds a picker dialog from the fragment's supported
 * actions, each with an icon. It then hands the chosen action and the pressed row's item ids to a
 * DialogActionListener. With any other kind the target is a BatchConfirmationView, and a yes/no
 * dialog hands the pressed row's position to a TagDialogClickListener.
 */
package app.browse;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.adapters.LargeGameViewHolder;
import app.adapters.PickerAdapter;
import app.adapters.PickerItem;
import app.ui.list.LargeGameRowHolder;
import dialogs.AlertDialogBuilder;

import com.belredex.obnerix.ItemAction;
import com.belredex.obnerix.R;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.DialogDismissListener;
import com.belredex.obnerix.view.DialogActionListener;
import com.belredex.obnerix.view.items.BatchConfirmationView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Listener for long item click.
 *
 */
public final class LongClickListener implements View.OnLongClickListener {
    /**
     * Picks the branch in onLongClick and so fixes what target must be: an ItemListFragment for 0,
     * and a BatchConfirmationView otherwise.
     */
    public final int kind;
    public final Object target;

    public LongClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    /**
     * Shows the action picker for a list item, or asks whether to remove
     * an item from the confirmation queue.
     *
     * @param v: the view that was long-pressed.
     * @return true if the listener consumed the long click.
     */
    @Override
    public final boolean onLongClick(View v) {
        switch(kind) {
            case 0: {
                ItemListFragment target = (ItemListFragment) this.target;

                //show a popup with the action verbs.
                if (!target.editMode) {
                    // Haptic feedback fires only once the press is known to be handled, so a press
                    // in edit mode gives none.
                    v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                    //bad stuff happened.
                    if (target.adapter == null) {
                        // Returns true so the long press counts as consumed even though no dialog
                        // is shown.
                        return true;
                    }

                    // Looks up the holder from the pressed child view, which assumes the
                    // fragment's list rows are LargeGameViewHolders.
                    LargeGameViewHolder holder = (LargeGameViewHolder) target.recyclerView.getChildViewHolder(v);
                    int position = holder.getAdapterPosition();

                    // A negative position means the row has no adapter position, so there is no
                    // item to act on and the press is left unconsumed.
                    if (position < 0) return false;

                    ItemIDStruct ids = target.adapter.getItemStruct(position);

                    AlertDialogBuilder builder = new AlertDialogBuilder(target.getContext());
                    builder.setTitle("Pick Action");
                    // The same list both fills the picker and goes to DialogActionListener.
                    // Because the picker rows follow its order, a picked row's index lines up with
                    // its action.
                    ArrayList supportedActions = target.initArgs.getSupportedActions();
                    ArrayList pickerItems = new ArrayList();
                    Iterator iterator = supportedActions.iterator();

                    while (iterator.hasNext()) {
                        ItemAction action = (ItemAction) iterator.next();
                        int icon;
                        PickerItem item;

                        // Move and Add variants share an icon, and any action not listed gets -1.
                        switch (action) {
                            case MoveToCollection:
                            case AddToCollection:
                                icon = R.drawable.pop_up_menu_collection;
                                break;

                            case MoveToTradeSell:
                            case AddToTradeSell:
                                icon = R.drawable.pop_up_menu_for_sale;
                                break;

                            case EditTags:
                                icon = R.drawable.pop_up_menu_edit_tags;
                                break;

                            case AddToWishlist:
                                icon = R.drawable.pop_up_menu_wishlist;
                                break;

                            case Delete:
                                icon = R.drawable.pop_up_delete;
                                break;

                            default:
                                icon = -1;
                                break;
                        }

                        // The row label is the action's toString, so renaming an enum constant
                        // changes the text shown.
                        item = new PickerItem(action.toString(), Integer.valueOf(icon));
                        pickerItems.add(item);
                    }

                    // The row's ids are captured now, so the later choice acts on the item that
                    // was pressed even if the list changes while the dialog is open.
                    builder.setAdapter(new PickerAdapter(target.getActivity(), pickerItems, 1), new DialogActionListener(target, supportedActions, ids, 1));
                    builder.show();
                    return true;
                }
                else return false;
            }

            default: {
                // Unlike kind 0, this branch gives feedback before the adapter check, so it fires
                // even when the press is then ignored.
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                BatchConfirmationView target = (BatchConfirmationView) this.target;

                //bad stuff happened.
                if (target.adapter == null) {
                    return true;
                }

                // Here the holder comes from the view's listView and is cast to
                // LargeGameRowHolder.
                LargeGameRowHolder holder = (LargeGameRowHolder) target.listView.getChildViewHolder(v);
                int position = holder.getAdapterPosition();

                if (position < 0) {
                    return false;
                }

                AlertDialogBuilder builder = new AlertDialogBuilder(v.getContext());
                builder.setTitle("Warning!");
                builder.setMessage("Do you want to remove this item from the confirmation queue?");
                // Passes the position read at press time, together with this listener, to the
                // positive-button handler.
                builder.setPositiveButton(android.R.string.yes, new TagDialogClickListener(position, 3, this));
                builder.setNegativeButton(android.R.string.no, new DialogDismissListener(7));
                builder.show();

                return true;
            }
        }
    }
}
