/*
 * Declares a single enum whose only value, AddAndRemove, combines adding and removing tags.
 */
package com.belredex.obnerix.view.items;

/** The tag editor's operations, as the confirmation screens name them. */
public final class TagsEditorView {
    public enum TagOperation { AddAndRemove }
}
