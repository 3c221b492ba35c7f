/*
 * Holds the list-screen enum and its mappings from each list to a user record type and a tab
 * colour.
 */
package com.belredex.obnerix;

import com.belredex.obnerix.database.descriptors.UserRecordTypes;

public final class ObnerixEnums {
	/**
	 * The kinds of item list screens.
	 */
	public enum CommonListViewTypes {
		Collection,
		ForSale,
		Wishlist,
		Encyclopedia,
		PlatformReport;

		/** Lists of owned records (collection, for sale). */
		public boolean isCollection() {
			// Wishlist is user data but not a collection.
			return this == Collection || this == ForSale;
		}

		/** Lists of the user's own records. */
		public boolean isUserData() {
			// True for Collection, ForSale and Wishlist; Encyclopedia and PlatformReport map to no
			// record type.
			return toUserRecordType() != null;
		}

		public UserRecordTypes toUserRecordType() {
			switch (this) {
				case Collection: return UserRecordTypes.Owned;
				case ForSale: return UserRecordTypes.ForSale;
				case Wishlist: return UserRecordTypes.Wishlist;
				default: return null;
			}
		}

		/** Colour resource of the list's active tab. */
		public int getActiveColorID() {
			switch (this) {
				case Collection: return R.color.positiveGreen;
				case ForSale: return R.color.graph_cib;
				case Wishlist: return R.color.graph_new;
				default: return R.color.colorPrimary;
			}
		}
	}
}
