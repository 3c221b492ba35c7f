/*
 * Pairs each played state with its integer code. Invalid (0) is the no-choice value, as in the
 * FilterSettings default, and fromInt returns null for any code outside 0 to 4.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum PlayedOptions {
	Invalid(0),
	Unplayed(1),
	Playing(2),
	Beaten(3),
	Completed(4);

	private final int value;
	private static final Map<Integer, PlayedOptions> map = new HashMap<>();

	PlayedOptions(int value) {
		this.value = value;
	}

	static {
		for (PlayedOptions type : PlayedOptions.values()) {
			map.put(type.value, type);
		}
	}

	public static PlayedOptions fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
