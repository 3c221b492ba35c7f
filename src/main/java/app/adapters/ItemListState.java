/*
 * Holds a list label and its items, both starting empty rather than null.
 */
package app.adapters;

import java.util.ArrayList;

public final class ItemListState {
    public String label;
    public ArrayList items;

    public ItemListState() {
        label = "";
        items = new ArrayList();
    }
}
