/*
 * Reports seek bar movement to ItemFormHelper as a fraction of the bar's maximum.
 */
package com.belredex.obnerix.view;

import android.widget.SeekBar;

public final class SeekBarProgressListener
implements SeekBar.OnSeekBarChangeListener {
    public final ItemFormHelper owner;

    public SeekBarProgressListener(ItemFormHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic setProgress calls report too; progress 30 on a
        // max of 100 gives 0.3f.
        this.owner.updateProgress(Float.valueOf((float)progress / (float)seekBar.getMax()));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
