/*
 * Callback that receives the tag built when the tag creator's OK button is pressed.
 */
package app.browse;

import models.MetacriticInfo;

public interface TagSelectedListener {
    void onTagSelected(MetacriticInfo tagData);
}
