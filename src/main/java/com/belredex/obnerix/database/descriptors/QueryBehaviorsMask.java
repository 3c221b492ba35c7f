/*
 * Wraps a bit set of query switches. Callers OR the flags together, for example new
 * QueryBehaviorsMask(PRICED_ONLY), and getValue returns the raw bits.
 */
package com.belredex.obnerix.database.descriptors;

/**
 * Extra query switches for GEDBQueryBuilder (bits).
 */
public class QueryBehaviorsMask {
	public static final int NONE = 0;
	/** Only return items that have a price. */
	public static final int PRICED_ONLY = 1;

	private final int value;

	public QueryBehaviorsMask(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
