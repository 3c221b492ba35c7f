/*
 * The picker calls onTagsChosen with each selection and onDismiss when it closes. Each selection
 * is written into the most recently opened live DetailView found in GEApplication.activityRefs,
 * with nothing returned through an activity result. The activity itself shows no content of its
 * own.
 */
package com.belredex.obnerix.view.items;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import app.browse.TagPickerDialog;
import app.browse.TagSelectionListener;

import com.belredex.obnerix.GEApplication;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Tag editing for the item screen: shows the tag picker with the item's current tags
 * (MSG_SELECTED_IDS) and hands the chosen tags back to the DetailView that opened it, which
 * stores them when it saves. The activity ends when the picker closes (OK or cancel), not when a
 * tag delete resubmits the selection.
 */
public class TagEditorDialogActivity extends GEAppCompatActivity implements TagSelectionListener,
        DialogInterface.OnDismissListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the picker fragment is restored by the fragment manager, so showing a new
        // one here would stack a second picker.
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<Integer> selected = getIntent().getIntegerArrayListExtra(AppMessages.MSG_SELECTED_IDS);
        // A missing extra starts with no tags selected; the set also drops any repeated id.
        HashSet<Integer> initial = selected == null ? new HashSet<>() : new HashSet<>(selected);
        TagPickerDialog.newInstance(this, initial).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onTagsChosen(ArrayList<Integer> tags) {
        DetailView detailView = null;
        // Searches from the newest entry backwards and stops at the first live DetailView. Cleared
        // references and other activities are skipped. For example, with [Main, Detail, TagEditor]
        // it stops at index 1.
        for (int i = GEApplication.activityRefs.size() - 1; i >= 0 && detailView == null; i--) {
            WeakReference<Activity> ref = GEApplication.activityRefs.get(i);
            if (ref != null && ref.get() instanceof DetailView) {
                detailView = (DetailView) ref.get();
            }
        }
        // Without a DetailView the chosen tags are dropped.
        if (detailView != null) {
            // The set is replaced, not merged. The array keeps the picker's order for updateTags.
            detailView.selectedTagIds = new HashSet<>(tags);
            int[] ids = new int[tags.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = tags.get(i);
            }
            detailView.updateTags(ids);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any close of the picker ends this activity.
        finish();
    }
}
