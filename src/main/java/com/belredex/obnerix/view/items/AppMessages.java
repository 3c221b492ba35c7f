/*
 * Holds the extra key under which TagEditorDialogActivity reads the item's current tag ids.
 */
package com.belredex.obnerix.view.items;

/** Extra keys shared by the item screens. */
public final class AppMessages {
    public static final String MSG_SELECTED_IDS = "com.belredex.obnerix.SelectedIDsMSG";
}
