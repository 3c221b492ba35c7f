/*
 * Plain holder. kind is fixed at construction, and the ownership, rating and notes fields keep
 * their defaults (null or 0) unless a caller fills them.
 */
package models;

/**
 * An item's summary (id, name, category, platform, country), and for an ownership record also its
 * ownership row, ratings and notes.
 */
public class ItemInfo {
	public final int kind;
	public int itemId;
	public String name;
	public int categoryId;
	public int platformId;
	public Integer countryId;
	public OwnershipInfo ownership;
	public float gameRating;
	public float manualRating;
	public float boxRating;
	public String notes;

	public ItemInfo(int kind) {
		this.kind = kind;
	}
}
