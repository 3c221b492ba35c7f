/*
 * Lists the price currencies under fixed integer codes 0 to 14, each with a display label. fromInt
 * rebuilds a constant from its stored code through a map filled at class load. toString returns
 * the label, so anything that prints the enum shows, for example, "Japan (JPY)" instead of the
 * constant name.
 */
package com.belredex.obnerix.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Currencies the prices can be shown in, by country.
 */
public enum Country {
	USA(0, "United States (USD)"),
	Canada(1, "Canada (CAD)"),
	Mexico(2, "Mexico (MXN)"),
	Euro(3, "Euro (EUR)"),
	BritishPound(4, "United Kingdom (GBP)"),
	Australia(5, "Australia (AUD)"),
	Brazil(6, "Brazil (BRL)"),
	SouthAfrica(7, "South Africa (ZAR)"),
	Chile(8, "Chile (CLP)"),
	IndianRupee(9, "India (INR)"),
	Japan(10, "Japan (JPY)"),
	NewZealand(11, "New Zealand (NZD)"),
	Sweden(12, "Sweden (SEK)"),
	Czech(13, "Czech Republic (CZK)"),
	Poland(14, "Poland (PLN)");

	private final int value;
	private final String label;
	private static final Map<Integer, Country> map = new HashMap<>();

	Country(int value, String label) {
		this.value = value;
		this.label = label;
	}

	static {
		for (Country country : Country.values()) {
			map.put(country.value, country);
		}
	}

	/** Null for an unknown value. */
	public static Country fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		return label;
	}
}
