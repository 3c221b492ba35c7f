/*
 * ObnerixDotAppUtil.FillUpdateInfo copies all three fields in after a successful parse; until then
 * lastEditID stays -1.
 */
package com.belredex.obnerix.structs;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the item delta sync (updates_since): the changed items, the last edit id and
 * whether more pages follow.
 */
public class UpdateInfoList {
	public List<DirtyObject> dirtyList = new ArrayList<>();
	public long lastEditID = -1;
	public boolean hasMore;

	public static class DirtyObject {
		public int itemID;
		public boolean deleted;
		public boolean metaDirty;
	}
}
