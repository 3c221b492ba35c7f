/*
 * Callback that receives the tag ids chosen in a tag picker.
 */
package app.browse;

import java.util.ArrayList;

public interface TagSelectionListener {
    void onTagsChosen(final ArrayList<Integer> tags);
}
