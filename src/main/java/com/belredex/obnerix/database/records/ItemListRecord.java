/*
 * Holds row data returned by EncyclopediaDatabase.loadItemListRecord; releaseDate and the Integer
 * ids may be null.
 */
package com.belredex.obnerix.database.records;

import models.ImageInfo;
import models.MetacriticInfo;

/**
 * The fields of one item that a list row shows.
 */
public class ItemListRecord {
	public int itemId;
	public String title;
	public int categoryId;
	public Long releaseDate;
	public int platformId;
	public Integer countryId;
	public Integer vgpcId;
	public int releaseType;
	/**
	 * -1 means no genre was set.
	 */
	public int genreId = -1;
	public ImageInfo boxArt;
	public MetacriticInfo metacritic;
}
