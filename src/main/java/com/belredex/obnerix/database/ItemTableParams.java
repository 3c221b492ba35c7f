/*
 * Bundles the search text, sort, behaviour mask, id restriction and filters that
 * generateItemsDBQuery turns into SQL; fromOwned switches the query to ownership records.
 */
package com.belredex.obnerix.database;

import androidx.annotation.Keep;

import com.belredex.obnerix.database.descriptors.OrderByOptions;
import com.belredex.obnerix.database.descriptors.QueryBehaviorsMask;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ItemTableParams
{
	public String searchString;
	public OrderByOptions orderByOptions = OrderByOptions.Title;
	public boolean orderAscending = true;
    public QueryBehaviorsMask queryBehaviorsMask;

	public ItemTableFilters filters;

	public boolean fromOwned;
	/**
	 * An empty list adds no id restriction; a non-empty one limits results to those ids.
	 */
	public List<Integer> itemIDs = new ArrayList<>();

	public boolean filtersActive(boolean ignorePlatformFilter)
	{
		return filters != null && filters.active(ignorePlatformFilter);
	}

	public ItemTableParams()
	{
		filters = new ItemTableFilters();
	}

	/**
	 * Starts with a platform filter holding only dbPlatform.
	 */
	public ItemTableParams(int dbPlatform)
	{
		this.filters = new ItemTableFilters();
		this.filters.platforms = new ArrayList<Integer>();
		this.filters.platforms.add(dbPlatform);
	}

	@Override
	public ItemTableParams clone()
	{
		ItemTableParams ret = new ItemTableParams();
		ret.searchString = searchString;
		ret.orderByOptions = OrderByOptions.fromInt(orderByOptions.getValue());
		ret.orderAscending = orderAscending;
		ret.queryBehaviorsMask = this.queryBehaviorsMask;
		ret.fromOwned = this.fromOwned;
		if (itemIDs != null)
		{
			// A new list, so edits to the clone's ids leave this object's list unchanged.
			ret.itemIDs = new ArrayList<>(itemIDs);
		}

		if (filters != null)
		{
			ret.filters = filters.clone();
		}

		return ret;
	}

}
