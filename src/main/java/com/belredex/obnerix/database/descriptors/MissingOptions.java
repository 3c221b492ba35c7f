/*
 * Which part of an item is missing, stored as 0 to 3 with 0 as Invalid. fromInt returns null for
 * any other int.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum MissingOptions {
	Invalid(0),
	MissingManual(1),
	MissingBox(2),
	MissingGame(3);

	private final int value;
	private static final Map<Integer, MissingOptions> map = new HashMap<>();

	MissingOptions(int value) {
		this.value = value;
	}

	static {
		for (MissingOptions type : MissingOptions.values()) {
			map.put(type.value, type);
		}
	}

	public static MissingOptions fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
