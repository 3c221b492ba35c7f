/*
 * Holds a selection's text and its item list, both starting empty rather than null.
 */
package app.browse;

import java.util.ArrayList;
import java.util.List;

public final class SelectionState {
    public String text;
    public List items;

    public SelectionState() {
        text = "";
        items = new ArrayList();
    }
}
