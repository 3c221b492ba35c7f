/*
 * Handles every control on the list settings screen, with one instance per control picked by kind.
 * Direct cases write into the screen's FilterSettings, refresh the matching label, and fall
 * through to one updateFilterStatus call at the end. Cases that open a picker return early and do
 * the same writes and refreshes in the picker's callback. Callbacks re-read view.filterSettings
 * instead of the local reference, because the reset case replaces that object.
 */
package com.belredex.obnerix.view;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;

import androidx.appcompat.app.AlertParams;

import app.adapters.OrderByAdapter;
import app.browse.OwnedFilterDialog;
import app.browse.TagPickerDialog;
import app.ui.MultiChoiceListener;

import com.belredex.obnerix.R;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.descriptors.DigitalPhysicalOptions;
import com.belredex.obnerix.database.descriptors.MissingOptions;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.PlayedOptions;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.util.DialogClickHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import dialogs.AlertDialogBuilder;
import models.CountryInfo;

/**
 * The controls of the list settings screen, by kind: 0 order, 1/2 clear/pick played, 3-5 playing
 * all/not/yes, 6/7 clear/pick components, 8/9 clear/pick tag, 10/12/13 digital-physical
 * all/physical/digital, 11 reset, 14 duplicates, 15/16 clear/pick countries, 17/18 clear/pick
 * release types, 19/20 clear/pick genre. Each change is written to the screen's FilterSettings
 * and shown in its labels.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final CommonListSettingsView view;
    /**
     * Chooses the switch branch in onClick and is fixed for the life of the listener.
     */
    public final int kind;

    public FilterClickListener(CommonListSettingsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Local shortcut for the direct cases only; after case 11 swaps the object it no longer
        // matches view.filterSettings.
        FilterSettings settings = view.filterSettings;
        switch (kind) {
            // The chosen order is applied by DialogClickHandler, so this branch does no status
            // update of its own.
            case 0: {
                OrderByAdapter adapter = OrderByAdapter.create(view, view.databaseTypes, false, view.listViewType);
                AlertDialogBuilder builder = new AlertDialogBuilder(view);
                builder.setTitle("Select Order");
                builder.setAdapter(adapter, new DialogClickHandler(view, 5, adapter));
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
                return;
            }
            case 1:
                settings.playedOption = PlayedOptions.Invalid;
                settings.playing = null;
                // Checking the "all" button keeps the radio group in step with playing now being
                // null.
                view.playingAllButton.setChecked(true);
                view.updateBacklogLabel();
                break;
            case 2: {
                PlayedOptions[] options = PlayedOptions.values();
                // The first constant is never offered, since clearing uses Invalid. Picked row
                // `which` maps back as options[which + 1], so row 0 gives options[1].
                String[] names = new String[options.length - 1];
                for (int i = 1; i < options.length; i++) {
                    names[i - 1] = options[i].toString();
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(view);
                builder.setTitle("Played");
                builder.setItems(names, (dialog, which) -> {
                    view.filterSettings.playedOption = options[which + 1];
                    view.updateBacklogLabel();
                    view.updateFilterStatus();
                });
                builder.show();
                return;
            }
            // Cases 3–5 make playing three-state: null means any, FALSE means not playing, TRUE
            // means playing.
            case 3:
                settings.playing = null;
                view.updateBacklogLabel();
                break;
            case 4:
                settings.playing = Boolean.FALSE;
                view.updateBacklogLabel();
                break;
            case 5:
                settings.playing = Boolean.TRUE;
                view.updateBacklogLabel();
                break;
            case 6:
                // Clearing components resets the owned mask, exact match and missing option
                // together, undoing both kinds of components filter.
                settings.ownershipMask = new OwnershipMask(0);
                settings.exactOwnership = false;
                settings.missingOption = MissingOptions.Invalid;
                view.updateComponentsLabel();
                break;
            case 7:
                // The missing toggle picks which picker opens; the owned filter dialog returns its
                // result through ListSettingsHolder and not through this method.
                if (view.missingButton.isChecked()) {
                    pickMissing();
                } else {
                    OwnedFilterDialog dialog = new OwnedFilterDialog();
                    dialog.title = "Owned components";
                    dialog.ownershipMask = settings.ownershipMask;
                    dialog.exactMatch = settings.exactOwnership;
                    dialog.callback = new ListSettingsHolder(view);
                    dialog.show(view.getSupportFragmentManager(), "owned filter");
                }
                return;
            case 8:
                // -1 means no tag filter, and case 9 relies on this through its tagId >= 0 check.
                settings.tagId = -1;
                view.updateTagLabel();
                break;
            case 9: {
                HashSet<Integer> initial = new HashSet<>();
                if (settings.tagId >= 0) {
                    initial.add(settings.tagId);
                }
                TagPickerDialog.newInstance(tags -> {
                    // Only the first tag returned is kept; an empty result clears the filter back
                    // to -1.
                    view.filterSettings.tagId = tags.isEmpty() ? -1 : tags.get(0);
                    view.updateTagLabel();
                    view.updateFilterStatus();
                }, initial).show(view.getSupportFragmentManager(), "tag filter");
                return;
            }
            case 10:
                settings.digitalPhysicalOption = DigitalPhysicalOptions.Invalid;
                view.updateDigitalPhysicalUi();
                break;
            case 11: {
                // Reset keeps the sort field and direction and replaces everything else with
                // defaults. bindFilters then redraws every control from the new object.
                FilterSettings fresh = FilterSettings.createDefault();
                fresh.orderBy = settings.orderBy;
                fresh.ascending = settings.ascending;
                view.filterSettings = fresh;
                view.bindFilters();
                break;
            }
            case 12:
                settings.digitalPhysicalOption = DigitalPhysicalOptions.Physical;
                view.updateDigitalPhysicalUi();
                break;
            case 13:
                settings.digitalPhysicalOption = DigitalPhysicalOptions.Digital;
                view.updateDigitalPhysicalUi();
                break;
            case 14:
                // Reads the switch after the click has toggled it, so the setting follows the
                // visible state.
                settings.duplicatesOnly = view.enableDuplicatesSwitch.isChecked();
                break;
            case 15:
                // Null means no country filter, the same value pickSeveral passes when nothing is
                // checked.
                settings.countryFilterIds = null;
                view.updateCountryLabel();
                break;
            case 16: {
                // Country ids load once and stay cached on the view for later clicks.
                if (view.countryIds == null) {
                    view.countryIds = view.loadCountryIds();
                }
                ArrayList<Integer> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (Object id : view.countryIds) {
                    // Null ids are skipped, so the ids and names lists stay parallel.
                    if (id == null) {
                        continue;
                    }
                    CountryInfo country = view.lookupCache.getCountry((Integer) id);
                    ids.add((Integer) id);
                    // A country the lookup cache doesn't know shows as its number, for example
                    // "42".
                    names.add(country == null ? String.valueOf(id) : country.name);
                }
                pickSeveral("Countries", ids, names, settings.countryFilterIds, chosen -> {
                    view.filterSettings.countryFilterIds = chosen;
                    view.updateCountryLabel();
                });
                return;
            }
            case 17:
                settings.releaseTypeFilterIds = null;
                view.updateReleaseTypeLabel();
                break;
            case 18: {
                // Release type ids are cached on the view the same way as country ids.
                if (view.releaseTypeIds == null) {
                    view.releaseTypeIds = view.loadReleaseTypeIds();
                }
                ArrayList<Integer> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                for (Object id : view.releaseTypeIds) {
                    ids.add((Integer) id);
                    names.add(view.lookupCache.getReleaseTypeName((Integer) id));
                }
                pickSeveral("Release Types", ids, names, settings.releaseTypeFilterIds, chosen -> {
                    view.filterSettings.releaseTypeFilterIds = chosen;
                    view.updateReleaseTypeLabel();
                });
                return;
            }
            case 19:
                settings.genreId = -1;
                view.updateGenreLabel();
                break;
            // Covers kind 20 and any other unlisted kind. Genres are queried fresh on every click,
            // sorted by name.
            default: {
                ArrayList<Integer> ids = new ArrayList<>();
                ArrayList<String> names = new ArrayList<>();
                Cursor c = EncyclopediaDatabase.getInstance().getReadableDatabase().rawQuery("SELECT id, name FROM genres ORDER BY name", null);
                try {
                    while (c.moveToNext()) {
                        ids.add(c.getInt(0));
                        names.add(c.getString(1));
                    }
                } finally {
                    // Closing in finally frees the cursor even if reading a row throws.
                    c.close();
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(view);
                builder.setTitle("Genre");
                builder.setItems(names.toArray(new String[0]), (dialog, which) -> {
                    // ids and names were filled in the same loop, so the row index `which` picks
                    // the matching id.
                    view.filterSettings.genreId = ids.get(which);
                    view.updateGenreLabel();
                    view.updateFilterStatus();
                });
                builder.show();
                return;
            }
        }
        // Only reached by cases that break; the picker cases have returned and refresh from their
        // callbacks.
        view.updateFilterStatus();
    }

    interface Chosen {
        void apply(List<Integer> ids);
    }

    /**
     * Shows a multi-choice dialog over parallel id and name lists, pre-checked from the current
     * selection, and reports the checked ids to the caller.
     */
    void pickSeveral(String title, ArrayList<Integer> ids, ArrayList<String> names, List<Integer> current, Chosen result) {
        boolean[] checked = new boolean[ids.size()];
        for (int i = 0; i < checked.length; i++) {
            // A null current selection leaves every row unchecked.
            checked[i] = current != null && current.contains(ids.get(i));
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(view);
        builder.setTitle(title);
        // The dialog params are set directly to turn on multi-choice with the prepared checked
        // array.
        AlertParams params = (AlertParams) builder.params;
        params.items = names.toArray(new String[0]);
        params.checkedItems = checked;
        params.isMultiChoice = true;
        params.onCheckboxClickListener = new MultiChoiceListener(checked);
        // Reads the same checked array given to MultiChoiceListener. For example, ids [3, 7, 9]
        // with [true, false, true] give [3, 9]. Cancel writes nothing.
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            ArrayList<Integer> chosen = new ArrayList<>();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    chosen.add(ids.get(i));
                }
            }
            // An empty selection becomes null, which means no filter, just like the clear buttons.
            result.apply(chosen.isEmpty() ? null : chosen);
            view.updateFilterStatus();
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    /**
     * Same skip-first-constant mapping as the played picker, applied to MissingOptions.
     */
    void pickMissing() {
        MissingOptions[] options = MissingOptions.values();
        String[] names = new String[options.length - 1];
        for (int i = 1; i < options.length; i++) {
            names[i - 1] = options[i].toString();
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(view);
        builder.setTitle("Missing");
        builder.setItems(names, (dialog, which) -> {
            FilterSettings settings = view.filterSettings;
            settings.missingOption = options[which + 1];
            // Picking a missing option clears the owned mask, exact match and digital/physical
            // choice, so the missing and owned filters are never active together.
            settings.ownershipMask = new OwnershipMask(0);
            settings.exactOwnership = false;
            settings.digitalPhysicalOption = DigitalPhysicalOptions.Invalid;
            view.updateComponentsLabel();
            view.updateDigitalPhysicalUi();
            view.updateFilterStatus();
        });
        builder.show();
    }
}
