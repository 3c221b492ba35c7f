/*
 * Holds the optional filters of an item list, each off when null, empty, Invalid or, for most ids,
 * not positive. The check methods tell generateItemsDBQuery which clauses to add, and active tells
 * whether any counted filter is on. Tag, digital/physical, missing, mask, duplicate, record type
 * and orphan fields only take effect for owned lists.
 */
package com.belredex.obnerix.database;

import androidx.annotation.Keep;

import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.DigitalPhysicalOptions;
import com.belredex.obnerix.database.descriptors.MissingOptions;
import com.belredex.obnerix.database.descriptors.OwnedOptions;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.PlayedOptions;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

import java.util.List;

@Keep
public class ItemTableFilters {
	public boolean showDuplicatesOnly = false;

	public List<Integer> platforms;
	public List<Integer> releaseTypes;
	public List<DBWebsiteTypes> categories;
	public List<Integer> countries;
	public Integer genre;
	public Integer publisher;
    public Integer developer;
	public Integer tagFilter;
	public PlayedOptions playedOptions;
	public OwnedOptions ownedOptions;
	public DigitalPhysicalOptions digitalPhysicalOptions;
	public UserRecordTypes userRecordType;
	public MissingOptions missingOptions;
	public Boolean supportsCoOp;
	public OwnershipMask ownedFilter;
	/**
	 * Chooses whether ownedFilter must equal the whole mask or only have its bits present; read
	 * only when ownedFilter is valid.
	 */
	public boolean ownedFilterExactMatch;
	/**
	 * Null leaves the filter off; true or false selects items with or without a playing
	 * completeness record.
	 */
	public Boolean nowPlaying;
	public List<Integer> numberOfPlayers;
	public boolean orphansOnly;

	/**
	 * Categories, ownedOptions, ownedFilter, userRecordType and orphansOnly are not counted, and
	 * platforms are skipped when ignorePlatformFilters is true.
	 */
	public boolean active(boolean ignorePlatformFilters)
	{
		return showDuplicatesOnly
				|| countriesValid()
				|| releaseTypesValid()
				|| genreValid()
				|| (!ignorePlatformFilters && platformsValid())
				|| numberOfPlayersRangeValid()
				|| coOpValid()
				|| playedOptionsValid()
				|| nowPlayingValid()
                || digitalOrPhysicalOptionValid()
				|| missingOptionsValid()
                || tagValid()
				|| publishersValid()
                || developersValid();
	}

	public boolean missingOptionsValid()
	{
		return missingOptions != null && missingOptions != MissingOptions.Invalid;
	}

	public boolean nowPlayingValid()
	{
		return nowPlaying != null;
	}

	public boolean numberOfPlayersRangeValid()
	{
		return numberOfPlayers != null && numberOfPlayers.size() > 0;
	}

	public boolean coOpValid()
	{
		return supportsCoOp != null;
	}

	public boolean playedOptionsValid()
	{
		return playedOptions != null && playedOptions != PlayedOptions.Invalid;
	}

	public boolean digitalOrPhysicalOptionValid()
	{
		return digitalPhysicalOptions != null && digitalPhysicalOptions != DigitalPhysicalOptions.Invalid;
	}

	/**
	 * Unlike publisher, developer and tag ids, a genre id of 0 counts as set.
	 */
	public boolean genreValid()
	{
		return genre != null && genre >= 0;
	}

	public boolean publishersValid()
	{
		return publisher != null && publisher > 0;
	}

    public boolean developersValid()
    {
        return developer != null && developer > 0;
    }

	/**
	 * A mask value of 0 requests no bits, so the filter is off.
	 */
	public boolean ownedFilterValid()
	{
		return ownedFilter != null && ownedFilter.getValue() != 0;
	}

	public boolean platformsValid()
	{
		return platforms != null && platforms.size() > 0;
	}

	public boolean countriesValid()
	{
		return countries != null && countries.size() > 0;
	}

	public boolean releaseTypesValid()
	{
		return releaseTypes != null && releaseTypes.size() > 0;
	}

	public boolean tagValid() { return tagFilter != null && tagFilter > 0; }

	@Override
	public ItemTableFilters clone()
	{
		// Returns a fresh instance; no fields are copied.
		ItemTableFilters ret = new ItemTableFilters();

		return ret;
	}
}
