/*
 * Maps each meta group type to its stored integer code and back. fromInt reads a map filled once
 * when the class loads, and it returns null for a code with no constant, such as 3.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum PlatformGroupMetaTypes {
	GamingType(1),
	Manufacturer(2);

	private final int value;
	private static final Map<Integer, PlatformGroupMetaTypes> map = new HashMap<>();

	PlatformGroupMetaTypes(int value) {
		this.value = value;
	}

	static {
		for (PlatformGroupMetaTypes type : PlatformGroupMetaTypes.values()) {
			map.put(type.value, type);
		}
	}

	public static PlatformGroupMetaTypes fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
