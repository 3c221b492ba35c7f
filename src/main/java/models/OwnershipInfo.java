/*
 * Plain holder. The boxed Integer ids can be null, unlike the int id, mask and category fields.
 */
package models;

import com.belredex.obnerix.database.descriptors.UserRecordTypes;

/**
 * One row of the ownership table.
 */
public class OwnershipInfo {
	public int id;
	public Integer itemId;
	public Integer platformId;
	public Integer countryId;
	public int mask;
	public long createdAt;
	public long updatedAt;
	public int categoryId;
	public UserRecordTypes userRecordType;
	public String title;
}
