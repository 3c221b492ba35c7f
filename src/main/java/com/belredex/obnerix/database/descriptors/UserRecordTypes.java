/*
 * Pairs each kind of user record (owned, for sale, wishlist) with a code from 0 to 2. fromInt
 * returns null for any other code, and BarcodeScanView passes Owned as an extra.
 */
package com.belredex.obnerix.database.descriptors;

import java.util.HashMap;
import java.util.Map;

public enum UserRecordTypes {
	Owned(0),
	ForSale(1),
	Wishlist(2);

	private final int value;
	private static final Map<Integer, UserRecordTypes> map = new HashMap<>();

	UserRecordTypes(int value) {
		this.value = value;
	}

	static {
		for (UserRecordTypes type : UserRecordTypes.values()) {
			map.put(type.value, type);
		}
	}

	public static UserRecordTypes fromInt(int value) {
		return map.get(value);
	}

	public int getValue() {
		return value;
	}
}
