/*
 * Maps the integers 0 to 8 to named ownership states and back through a lookup table filled once
 * when the enum class initializes.
 */
package com.belredex.obnerix.database;

import java.util.HashMap;
import java.util.Map;

public enum PriceChartingOwnership {
	Unknown(0),
	Loose(1),
	Complete(2),
	Sealed(3),
	Box(4),
	Manual(5),
	BoxAndManual(6),
	GameAndManual(7),
	GameAndBox(8);

	private int value;
	private static Map map = new HashMap<>();

	private PriceChartingOwnership(int value) {
		this.value = value;
	}

	static {
		for (PriceChartingOwnership ownership : PriceChartingOwnership.values()) {
			map.put(ownership.value, ownership);
		}
	}

	/**
	 * Returns null for any value outside 0 to 8.
	 */
	public static PriceChartingOwnership fromInt(int value) {
		return (PriceChartingOwnership) map.get(value);
	}

	public int getValue() {
		return value;
	}
}
