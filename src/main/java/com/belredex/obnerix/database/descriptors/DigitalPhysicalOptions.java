/*
 * A format choice stored as an int, with 0 as the Invalid entry. fromInt maps stored ints back and
 * gives null for anything outside 0 to 2.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum DigitalPhysicalOptions {
	Invalid(0),
	Digital(1),
	Physical(2);

	private final int value;
	private static final Map<Integer, DigitalPhysicalOptions> map = new HashMap<>();

	DigitalPhysicalOptions(int value) {
		this.value = value;
	}

	static {
		for (DigitalPhysicalOptions type : DigitalPhysicalOptions.values()) {
			map.put(type.value, type);
		}
	}

	public static DigitalPhysicalOptions fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
