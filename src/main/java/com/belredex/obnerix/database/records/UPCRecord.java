/*
 * Holds the result of a scanned UPC, which BarcodeScanView reads and rebuilds from parcels.
 */
package com.belredex.obnerix.database.records;

import java.util.ArrayList;
import java.util.List;

/**
 * A scanned UPC: the items it matches (metas), or for an unmatched UPC its name, platform and
 * category.
 */
public class UPCRecord {
	public List metas = new ArrayList<Meta>();
	public String name;
	public int platformId = -1;
	public int categoryId = -1;

	/** True when the UPC matched no encyclopedia item. */
	public boolean isUnmatched() {
		// metas is a raw list of Meta objects. Any meta with an item id of 0 or more counts as
		// matched, so an empty list counts as unmatched.
		for (Object meta : metas) {
			if (((Meta) meta).itemId >= 0) return false;
		}
		return true;
	}

	public static class Meta {
		public int itemId = -1;
		public String upc;
	}
}
