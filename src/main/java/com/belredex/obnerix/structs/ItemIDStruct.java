/*
 * Travels between screens as two ints and compares by both fields together; hashCode is built from
 * the same two fields.
 */
package com.belredex.obnerix.structs;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An encyclopedia item id with the id of the user's ownership record (-1 when none).
 */
public class ItemIDStruct implements Parcelable {
	public int itemId;
	public int ownershipId = -1;

	public ItemIDStruct() {
	}

	public ItemIDStruct(int itemId, int ownershipId) {
		this.itemId = itemId;
		this.ownershipId = ownershipId;
	}

	/**
	 * Reads in the order writeToParcel writes, itemId first and then ownershipId; swapping the
	 * order on either side mixes the two ids up.
	 */
	protected ItemIDStruct(Parcel in) {
		itemId = in.readInt();
		ownershipId = in.readInt();
	}

	/**
	 * 0 counts as an ownership id; only a negative value means there is none.
	 */
	public boolean hasOwnershipId() {
		return ownershipId >= 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(itemId);
		dest.writeInt(ownershipId);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<ItemIDStruct> CREATOR = new Creator<ItemIDStruct>() {
		@Override
		public ItemIDStruct createFromParcel(Parcel in) {
			return new ItemIDStruct(in);
		}

		@Override
		public ItemIDStruct[] newArray(int size) {
			return new ItemIDStruct[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ItemIDStruct)) return false;
		ItemIDStruct other = (ItemIDStruct) o;
		return itemId == other.itemId && ownershipId == other.ownershipId;
	}

	@Override
	public int hashCode() {
		// Example: item 5 with no ownership (-1) hashes to 31*5-1 = 154. Equal structs always hash
		// alike because both fields feed the hash.
		return 31 * itemId + ownershipId;
	}
}
