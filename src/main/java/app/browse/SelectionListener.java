/*
 * Callback that receives the chosen picker row positions as a list.
 */
package app.browse;

import java.util.ArrayList;

public interface SelectionListener {
    void onSelectionChanged(final ArrayList<Integer> selectedItems);
}
