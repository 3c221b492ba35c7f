/*
 * Sort orders stored as ints 0 to 8, with display labels and a rule set that says which orders a
 * given list may not offer.
 */
package com.belredex.obnerix.database.descriptors;

import com.belredex.obnerix.ObnerixEnums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public enum OrderByOptions {
	Title(0),
	RelDate(1),
	DateAdded(2),
	DateModified(3),
	Price(4),
	PriceLoose(5),
	PriceCIB(6),
	PriceNEW(7),
	Metascore(8);

	private final int value;
	private static final Map<Integer, OrderByOptions> map = new HashMap<>();

	OrderByOptions(int value) {
		this.value = value;
	}

	static {
		for (OrderByOptions type : OrderByOptions.values()) {
			map.put(type.value, type);
		}
	}

	public static OrderByOptions fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}

	/**
	 * The default branch covers Metascore, the only constant not listed above it.
	 */
	public String toFormalString() {
		switch (this) {
			case Title: return "Title";
			case RelDate: return "Release Date";
			case DateAdded: return "Date Added";
			case DateModified: return "Date Modified";
			case Price: return "Price";
			case PriceLoose: return "Price Loose";
			case PriceCIB: return "Price CIB";
			case PriceNEW: return "Price New";
			default: return "Metascore";
		}
	}

	/**
	 * Options that make no sense for this category and list: dates added/modified only exist for
	 * user records, the owned-condition price only for owned/for-sale records, Metascore only for
	 * games, and no price ordering when zero-priced items are filtered to be shown.
	 */
	public static Set<OrderByOptions> InvalidOrderByOptions(DBTypes category, boolean zeroPricedFilter, ObnerixEnums.CommonListViewTypes variant) {
		// For example, Games with no zero filter on Encyclopedia gives DateAdded, DateModified and
		// Price. PrintMedia on a Wishlist gives Price, Metascore and PriceCIB. PlatformReport
		// counts as a non-user list.
		Set<OrderByOptions> result = EnumSet.noneOf(OrderByOptions.class);
		boolean userList = variant == ObnerixEnums.CommonListViewTypes.Collection
				|| variant == ObnerixEnums.CommonListViewTypes.ForSale
				|| variant == ObnerixEnums.CommonListViewTypes.Wishlist;
		if (!userList) {
			result.add(DateAdded);
			result.add(DateModified);
		}
		// Wishlist is a user list but still loses Price, because only owned and for-sale lists
		// keep it.
		if (variant != ObnerixEnums.CommonListViewTypes.Collection && variant != ObnerixEnums.CommonListViewTypes.ForSale) {
			result.add(Price);
		}
		if (category != DBTypes.Games) {
			result.add(Metascore);
		}
		if (category == DBTypes.PrintMedia) {
			result.add(PriceCIB);
		}
		if (zeroPricedFilter) {
			// Price may already be present; adding it again to the EnumSet changes nothing.
			result.add(Price);
			result.add(PriceLoose);
			result.add(PriceCIB);
			result.add(PriceNEW);
		}
		return result;
	}
}
