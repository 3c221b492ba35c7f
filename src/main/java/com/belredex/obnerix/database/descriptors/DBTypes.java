/*
 * Maps the five app categories to stored ints and back, and expands each category into the
 * encyclopedia's website categories.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum DBTypes {
	Games(0),
	System(1),
	Peripheral(2),
	ToysToLife(3),
	PrintMedia(4);

	private final int value;
	private static final Map<Integer, DBTypes> map = new HashMap<>();

	DBTypes(int value) {
		this.value = value;
	}

	static {
		// Enum constants are built before this block runs, so the map is filled here rather than
		// in the constructor, where it is still null.
		for (DBTypes type : DBTypes.values()) {
			map.put(type.value, type);
		}
	}

	/**
	 * Returns null for an int that no constant has, such as 5.
	 */
	public static DBTypes fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}

	/**
	 * The website categories (items.category_id) that make up this type.
	 */
	public List<DBWebsiteTypes> toDBWebsiteTypes() {
		// Scans every website type. Peripheral collects Controllers and Accessories through
		// toDBType's default branch; each other type collects exactly one.
		List<DBWebsiteTypes> result = new ArrayList<>();
		for (DBWebsiteTypes type : DBWebsiteTypes.values()) {
			if (type.toDBType() == this) {
				result.add(type);
			}
		}
		return result;
	}
}
