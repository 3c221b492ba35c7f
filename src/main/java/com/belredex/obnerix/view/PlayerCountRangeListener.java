/*
 * Each slider change reads all current slider values and writes a min and max into
 * settingsView.filterSettings. It then has the screen redraw the label and filter status, after
 * the fields are written so both read the new range.
 */
package com.belredex.obnerix.view;

import com.google.android.material.slider.RangeSlider;

import java.util.List;

/**
 * Number-of-players range listener of the list settings screen: the slider's two values become
 * the filter's min and max players; the full 1..16 range means no filter (0 and 0).
 */
public final class PlayerCountRangeListener implements RangeSlider.OnChangeListener {
    public final CommonListSettingsView settingsView;

    public PlayerCountRangeListener(CommonListSettingsView settingsView) {
        this.settingsView = settingsView;
    }

    @Override
    public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        List<Float> values = slider.getValues();
        if (values.isEmpty()) return;
        // Floats are rounded to whole player counts. The first value is the minimum and the last
        // is the maximum, so a single-thumb slider gives min equal to max.
        int min = Math.round(values.get(0));
        int max = Math.round(values.get(values.size() - 1));
        // Compared against the slider's own bounds, not fixed numbers. For example, with bounds 1
        // to 16, thumbs at 1 and 16 give 0 and 0, while thumbs at 2 and 16 keep 2 and 16.
        if (min <= Math.round(slider.getValueFrom()) && max >= Math.round(slider.getValueTo())) {
            min = 0;
            max = 0;
        }
        settingsView.filterSettings.minPlayers = min;
        settingsView.filterSettings.maxPlayers = max;
        settingsView.updateNumberOfPlayersLabel();
        settingsView.updateFilterStatus();
    }
}
