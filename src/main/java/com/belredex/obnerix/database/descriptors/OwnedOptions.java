/*
 * Owned or not owned, stored as 1 and 2 with 0 as Invalid. fromInt gives null for other ints.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum OwnedOptions {
	Invalid(0),
	Owned(1),
	NotOwned(2);

	private final int value;
	private static final Map<Integer, OwnedOptions> map = new HashMap<>();

	OwnedOptions(int value) {
		this.value = value;
	}

	static {
		for (OwnedOptions type : OwnedOptions.values()) {
			map.put(type.value, type);
		}
	}

	public static OwnedOptions fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
