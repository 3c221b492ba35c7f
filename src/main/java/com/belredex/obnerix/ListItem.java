/*
 * Pairs display text with a value. toString returns the label, so adapters that render items
 * through toString show it.
 */
package com.belredex.obnerix;

/**
 * A labelled value shown in a pick list.
 */
public class ListItem {
	public final String label;
	public final Object value;

	public ListItem(String label, Object value) {
		this.label = label;
		this.value = value;
	}

	@Override
	public String toString() {
		return label;
	}
}
