/*
 * Wraps one int of ownership bits and turns any such int into a PriceCharting ownership category
 * or a readable label. The static methods take raw ints, so callers need no instance; an instance
 * only holds its value.
 */
package com.belredex.obnerix.database.descriptors;

import com.belredex.obnerix.database.PriceChartingOwnership;

import java.io.Serializable;

/**
 * Bits of an ownership record: 1 game, 2 manual, 4 box, 8 other; 31 is "new" (sealed) and -1 a
 * digital copy.
 */
public class OwnershipMask implements Serializable {
	public static final int GAME = 1;
	public static final int MANUAL = 2;
	public static final int BOX = 4;
	public static final int OTHER = 8;
	/**
	 * 31 also sets a fifth bit, 16, besides the four parts, so a NEW mask passes every part test.
	 */
	public static final int NEW = 31;
	public static final int DIGITAL = -1;

	private final int value;

	public OwnershipMask(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public static PriceChartingOwnership toPriceChartingOwnership(int mask) {
		// DIGITAL must be tested first: -1 has every bit set and would otherwise read as Sealed.
		if (mask == DIGITAL || mask == 0) return PriceChartingOwnership.Unknown;
		if ((mask & NEW) == NEW) return PriceChartingOwnership.Sealed;
		// The OTHER bit is dropped before the switch, so 13 (game, box, other) gives GameAndBox.
		switch (mask & (GAME | MANUAL | BOX)) {
			case GAME: return PriceChartingOwnership.Loose;
			case MANUAL: return PriceChartingOwnership.Manual;
			case BOX: return PriceChartingOwnership.Box;
			case GAME | MANUAL: return PriceChartingOwnership.GameAndManual;
			case GAME | BOX: return PriceChartingOwnership.GameAndBox;
			case MANUAL | BOX: return PriceChartingOwnership.BoxAndManual;
			case GAME | MANUAL | BOX: return PriceChartingOwnership.Complete;
			default: return PriceChartingOwnership.Unknown;
		}
	}

	public static String toString(int mask) {
		if (mask == DIGITAL) return "Digital";
		if (mask != 0 && (mask & NEW) == NEW) return "New";
		// For example, 7 or 15 gives Complete, 3 gives Game, Manual, and 0 gives Unknown.
		if ((mask & (GAME | MANUAL | BOX)) == (GAME | MANUAL | BOX)) return "Complete";
		return parts(mask, "Game", "Manual", "Box");
	}

	/** Print media: the box bits mean inserts. */
	public static String toStringPrintMedia(int mask) {
		if (mask == DIGITAL) return "Digital";
		// With no manual label, a MANUAL bit also prints as Inserts, but only once: 3 gives Item,
		// Inserts, and 6 gives Inserts. There is no New label here, so 31 gives Item, Inserts,
		// Other.
		return parts(mask, "Item", null, "Inserts");
	}

	private static String parts(int mask, String game, String manual, String box) {
		StringBuilder sb = new StringBuilder();
		if ((mask & GAME) != 0) append(sb, game);
		if (manual != null && (mask & MANUAL) != 0) append(sb, manual);
		if ((mask & BOX) != 0 || (manual == null && (mask & MANUAL) != 0)) append(sb, box);
		if ((mask & OTHER) != 0) append(sb, "Other");
		// Gives Unknown when none of the four named bits is set.
		return sb.length() == 0 ? "Unknown" : sb.toString();
	}

	private static void append(StringBuilder sb, String s) {
		if (sb.length() > 0) sb.append(", ");
		sb.append(s);
	}

	/** Every part named, e.g. "Game, Manual, Box". */
	public String toLongString() {
		// Unlike toString, this never collapses to Complete or New: 31 gives Game, Manual, Box,
		// Other.
		if (value == DIGITAL) return "Digital";
		return parts(value, "Game", "Manual", "Box");
	}

	@Override
	public String toString() {
		return toString(value);
	}
}
