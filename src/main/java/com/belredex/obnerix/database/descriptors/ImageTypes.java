/*
 * Kinds of item image, stored as 0 to 5 in declaration order. fromInt turns a stored int back into
 * its constant, or null when it is out of range.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum ImageTypes {
	FrontCover(0),
	BackCover(1),
	SideArt(2),
	Banner(3),
	ClearLogo(4),
	Screenshot(5);

	private final int value;
	private static final Map<Integer, ImageTypes> map = new HashMap<>();

	ImageTypes(int value) {
		this.value = value;
	}

	static {
		for (ImageTypes type : ImageTypes.values()) {
			map.put(type.value, type);
		}
	}

	public static ImageTypes fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
