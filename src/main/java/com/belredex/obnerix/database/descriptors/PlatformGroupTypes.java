/*
 * Maps platform group kinds to their integer codes 1 to 5 and back. fromInt reads a lookup map
 * that the static block fills after the constants exist, and it returns null for any other code,
 * such as 0.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum PlatformGroupTypes {
	Console(1),
	Handheld(2),
	Computer(3),
	ToysToLife(4),
	PrintMedia(5);

	private final int value;
	private static final Map<Integer, PlatformGroupTypes> map = new HashMap<>();

	PlatformGroupTypes(int value) {
		this.value = value;
	}

	static {
		for (PlatformGroupTypes type : PlatformGroupTypes.values()) {
			map.put(type.value, type);
		}
	}

	public static PlatformGroupTypes fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
