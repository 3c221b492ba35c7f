/*
 * Two data sources stored as 0 and 1. fromInt reverses getValue through a map filled once, and
 * gives null for any other int.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum DataSourceTypes {
	TGDB(0),
	VGPC(1);

	private final int value;
	private static final Map<Integer, DataSourceTypes> map = new HashMap<>();

	DataSourceTypes(int value) {
		this.value = value;
	}

	static {
		for (DataSourceTypes type : DataSourceTypes.values()) {
			map.put(type.value, type);
		}
	}

	public static DataSourceTypes fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
