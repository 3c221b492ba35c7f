/*
 * Pairs each release kind with a code, starting at 0 for Official. fromInt maps a stored code back
 * through the map built at class load and returns null for an unknown code, such as 4.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum ReleaseTypes {
	Official(0),
	Unlicensed(1),
	Homebrew(2),
	Reproduction(3);

	private final int value;
	private static final Map<Integer, ReleaseTypes> map = new HashMap<>();

	ReleaseTypes(int value) {
		this.value = value;
	}

	static {
		for (ReleaseTypes type : ReleaseTypes.values()) {
			map.put(type.value, type);
		}
	}

	public static ReleaseTypes fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
