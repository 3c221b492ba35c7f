/*
 * Holds every sort and filter choice as a public field, with defaults that mean no filter (-1 ids,
 * Invalid options, null lists). Gson JSON is its single representation: parcelling writes and
 * reads one JSON string, and equals and hashCode compare that JSON. Any new field therefore takes
 * part in all three automatically.
 */
package com.belredex.obnerix.structs;

import com.belredex.obnerix.database.descriptors.DigitalPhysicalOptions;
import com.belredex.obnerix.database.descriptors.MissingOptions;
import com.belredex.obnerix.database.descriptors.OrderByOptions;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.PlayedOptions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

import app.filters.OrphanMode;

/**
 * The sort and filter choices of one list, saved per list by AppPrefs and passed between screens.
 */
public class FilterSettings implements Parcelable {
	public OrderByOptions orderBy = OrderByOptions.Title;
	public boolean ascending = true;
	public List<Integer> platformIds;
	public String platformFilterText;
	public List<Integer> countryFilterIds;
	public List<Integer> releaseTypeFilterIds;
	public int genreId = -1;
	public int tagId = -1;
	public int minPlayers;
	public int maxPlayers;
	public OwnershipMask ownershipMask = new OwnershipMask(0);
	public boolean exactOwnership;
	public MissingOptions missingOption = MissingOptions.Invalid;
	public DigitalPhysicalOptions digitalPhysicalOption = DigitalPhysicalOptions.Invalid;
	public PlayedOptions playedOption = PlayedOptions.Invalid;
	public Boolean playing;
	public boolean duplicatesOnly;
	public OrphanMode orphanMode = OrphanMode.Normal;
	public String query;

	public static FilterSettings createDefault() {
		return new FilterSettings();
	}

	/** Screens pass it as a parcel: its JSON, as AppPrefs stores it. */
	public static final Creator<FilterSettings> CREATOR = new Creator<FilterSettings>() {
		public FilterSettings createFromParcel(Parcel in) {
			return new Gson().fromJson(in.readString(), FilterSettings.class);
		}

		public FilterSettings[] newArray(int size) {
			return new FilterSettings[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Gson writes enums by constant name and leaves out null fields, so renaming a constant
		// breaks JSON that was already parcelled or stored.
		dest.writeString(new Gson().toJson(this));
	}

	/** Same choices (the list compares what a settings screen returns with its own). */
	@Override
	public boolean equals(Object other) {
		// Because null fields are left out, a null list compares equal to an absent one, but an
		// empty list ([]) differs from null.
		return other instanceof FilterSettings && new Gson().toJson(this).equals(new Gson().toJson(other));
	}

	@Override
	public int hashCode() {
		// Hashes the same JSON string, so the hash stays consistent with equals.
		return new Gson().toJson(this).hashCode();
	}
}
