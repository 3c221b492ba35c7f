/*
 * The two constructors fill the same three fields for different owners, and onClick picks its
 * branch from the owner's runtime type. In the colour case, view is the colour button and index is
 * the colour passed on. In the clear case, view must be the RangeSlider and index is set to -1,
 * which the clear branch never reads.
 */
package com.belredex.obnerix.view;

import android.view.View;

import app.browse.TagCreatorDialog;

import com.google.android.material.slider.RangeSlider;

/**
 * Click on a tag creator's colour button (picks that colour), or on the list settings' clear
 * button of the number-of-players range (clears the range filter and resets the slider).
 */
public final class RangeClearListener implements View.OnClickListener {
    public final Object owner;
    public final int index;
    public final View view;

    public RangeClearListener(TagCreatorDialog dialog, int colorIndex, View button) {
        this.owner = dialog;
        this.index = colorIndex;
        this.view = button;
    }

    public RangeClearListener(CommonListSettingsView settingsView, RangeSlider slider) {
        this.owner = settingsView;
        this.index = -1;
        this.view = slider;
    }

    @Override
    public void onClick(View v) {
        // Any owner that is not a TagCreatorDialog is treated as a CommonListSettingsView.
        if (owner instanceof TagCreatorDialog) {
            ((TagCreatorDialog) owner).applyColor(index);
            return;
        }
        CommonListSettingsView settingsView = (CommonListSettingsView) owner;
        // Zero for both bounds is the same no-filter value that PlayerCountRangeListener writes
        // for a full-range slider.
        settingsView.filterSettings.minPlayers = 0;
        settingsView.filterSettings.maxPlayers = 0;
        RangeSlider slider = (RangeSlider) view;
        // Moves both thumbs to the slider's own ends, so the display matches the cleared filter.
        slider.setValues(slider.getValueFrom(), slider.getValueTo());
        settingsView.updateNumberOfPlayersLabel();
        settingsView.updateFilterStatus();
    }
}
