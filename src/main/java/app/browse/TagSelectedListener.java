package app.browse;

import model.MetacriticInfo;

/**
 * This is invoked from the OK button with the trimmed text and the chosen colour index.
 */
public interface TagSelectedListener {
    void onTagSelected(MetacriticInfo tagData);
}
