/*
 * Mirrors each checkbox tick into a shared boolean array by item index, so whoever holds that
 * array reads the current selection.
 */
package app.ui;

import android.content.DialogInterface;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
    public final boolean[] checked;

    public MultiChoiceListener(boolean[] checked) {
        this.checked = checked;
    }

    @Override
    public final void onClick(final DialogInterface _unused, final int which, final boolean isChecked) {
        // which must be below the array length, or this throws ArrayIndexOutOfBoundsException.
        checked[which] = isChecked;
    }
}
