/*
 * Dialog fragment set up by newInstance, which stores the listener, the shared OwnershipDatabase
 * instance, the starting selection and the title before the dialog exists. onCreateDialog builds
 * the GameTagArrayAdapter over tagList and initialTags, fills tagList through loadTags, inflates
 * the tag layout and attaches TagMenuClickListener modes to its buttons. submitSelection reads the
 * adapter's selected set and reports it to the listener. onDismiss forwards the dismissal to the
 * listener when the listener also implements OnDismissListener.
 */
package app.browse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.adapters.GameTagArrayAdapter;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.OwnershipDatabase;
import dialogs.AlertDialogBuilder;
import androidx.fragment.app.DialogFragment;
import helpers.AppVersionHelper;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Multi-select dialog over every tag (only those in excludedTags when that set is not empty) that
 * sends the chosen ids back through tagListener. With readOnly set, only the cancel button stays
 * visible.
 */
public final class TagPickerDialog extends DialogFragment {
    /**
     * Set by newInstance. loadTags reads the tag ids from it.
     */
    public OwnershipDatabase database;

    public TagSelectionListener tagListener = null;

    /**
     * Holds the adapter's rows. loadTags clears and refills it in place, so the adapter keeps the
     * same list object.
     */
    public final ArrayList<Integer> tagList = new ArrayList<>();

    /**
     * Starting selection handed to the adapter. newInstance replaces this default with the
     * caller's set.
     */
    public Set<Integer> initialTags = new HashSet<>();

    public boolean readOnly = false;

    /**
     * When non-empty, loadTags keeps only the tag ids in this set. A null or empty set keeps every
     * tag.
     */
    public Set<Integer> excludedTags = new HashSet<>();

    public GameTagArrayAdapter tagAdapter = null;

    public Button okButton = null;

    public Button createButton = null;

    public Button cancelButton = null;

    public ImageButton infoButton = null;

    public int titleResId;

    /**
     * Rows arrive sorted by tag text, and only tag_id is kept. Example: ids 4, 9, 2 with this
     * filter set holding 2 and 9 give a tagList of 9, 2. A null array from the cursor helper
     * leaves the list empty. tagAdapter must already exist, because it is notified at the end.
     */
    public final void loadTags() {
        tagList.clear();

        final String sqlString = "SELECT tag_id FROM tags ORDER BY tag ASC";
        int[] array = AppVersionHelper.cursorToIntArray(database.rawQuery(sqlString));

        if (array != null) {
            for (int num : array) {
                if (excludedTags == null || excludedTags.size() == 0 || excludedTags.contains(num)) {
                    tagList.add(num);
                }
            }
        }

        tagAdapter.notifyDataSetChanged();
    }

    /**
     * Casts the adapter's dataSource to a Set of tag ids and copies it into a new list of the same
     * size, in the set's iteration order. Nothing is sent when no listener is set.
     */
    public final void submitSelection() {
        if (tagListener != null) {
            final Set<Integer> set = (Set<Integer>) tagAdapter.dataSource;
            final ArrayList<Integer> chosenTags = new ArrayList<Integer>(set.size());
            chosenTags.addAll(set);

            tagListener.onTagsChosen(chosenTags);
        }
    }


    // This function will be called by the library when the dialog is created.
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The adapter gets two TagSaveCallback objects, modes 1 and 2, that call back into this
        // dialog.
        tagAdapter = new GameTagArrayAdapter(
                getContext(),
                new TagSaveCallback(this, 1),
                new TagSaveCallback(this, 2),
                tagList,
                initialTags);

        // Runs after the adapter is built, because loadTags notifies it.
        loadTags();

        AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
        // titleResId is a string resource id. newInstance sets it to the select-tags title.
        builder.setTitle(titleResId);

        final LayoutInflater inflater = getActivity().getLayoutInflater();

        final View dialogLayout = inflater.inflate(R.layout.tag_picker_dialog, null);

        builder.setView(dialogLayout);

        okButton = dialogLayout.findViewById(R.id.okButton);
        createButton = dialogLayout.findViewById(R.id.createButton);
        cancelButton = dialogLayout.findViewById(R.id.cancelButton);
        infoButton = dialogLayout.findViewById(R.id.infoButton);

        final ListView listView = dialogLayout.findViewById(R.id.tagListView);
        listView.setAdapter(tagAdapter);

        // Cancel is wired before the readOnly check, so it works in both modes.
        cancelButton.setOnClickListener(new TagMenuClickListener(this, 0));

        if (readOnly) {
            createButton.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
        } else {
            // Modes 1 to 3 drive create, info and OK. They are attached only when editing is
            // allowed.
            createButton.setOnClickListener(new TagMenuClickListener(this, 1));
            infoButton.setOnClickListener(new TagMenuClickListener(this, 2));
            okButton.setOnClickListener(new TagMenuClickListener(this, 3));
        }

        AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog));

        return alertDialog;
    }

    // A listener that also listens for dismissal learns when the picker closes.
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (tagListener instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) tagListener).onDismiss(dialog);
        }
    }

    /**
     * Settings travel in fields rather than in the arguments Bundle, which is set empty.
     */
    public static TagPickerDialog newInstance(final TagSelectionListener tagListener,
                                              final HashSet<Integer> initialTagSelection) {
        final TagPickerDialog dialog;

        dialog = new TagPickerDialog();

        dialog.tagListener = tagListener;
        dialog.database = OwnershipDatabase.instance;
        dialog.initialTags = initialTagSelection;
        dialog.titleResId = R.string.select_tags_title;

        Bundle args = new Bundle();
        dialog.setArguments(args);

        return dialog;
    }


}
