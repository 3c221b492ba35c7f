/*
 * Gives each encyclopedia category its stored int, maps it down to a DBTypes category and formats
 * lists for SQL IN clauses.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The item categories of the encyclopedia (items.category_id).
 */
public enum DBWebsiteTypes {
	Games(1),
	Systems(2),
	Controllers(3),
	Accessories(4),
	ToysToLife(5),
	PrintMedia(6);

	private final int value;
	private static final Map<Integer, DBWebsiteTypes> map = new HashMap<>();

	DBWebsiteTypes(int value) {
		this.value = value;
	}

	static {
		for (DBWebsiteTypes type : DBWebsiteTypes.values()) {
			map.put(type.value, type);
		}
	}

	/**
	 * Returns null for unknown ints such as 0.
	 */
	public static DBWebsiteTypes fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}

	public DBTypes toDBType() {
		switch (this) {
			case Games: return DBTypes.Games;
			case Systems: return DBTypes.System;
			case ToysToLife: return DBTypes.ToysToLife;
			case PrintMedia: return DBTypes.PrintMedia;
			// Both Controllers and Accessories land here, so the mapping is many-to-one.
			default: return DBTypes.Peripheral;
		}
	}

	/**
	 * SQL list of the values, e.g. "(3,4)".
	 */
	public static String toString(List<DBWebsiteTypes> types) {
		// For example, [Games, Systems] gives (1,2), and an empty list gives ().
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < types.size(); i++) {
			if (i > 0) sb.append(',');
			sb.append(types.get(i).getValue());
		}
		return sb.append(')').toString();
	}
}
