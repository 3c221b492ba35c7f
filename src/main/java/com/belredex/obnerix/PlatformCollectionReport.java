/*
 * A plain data tree: a platform's totals, a map from country id to that country's report, and
 * inside each country a map from release type id to its counts. Both maps start empty, so a new
 * report has no null map.
 */
package com.belredex.obnerix;

import java.util.HashMap;

/**
 * Collection totals of one platform, by country and release type (sent to StatsPlatformView as
 * JSON).
 */
public class PlatformCollectionReport {
	public int platformID;
	public int totalItems;
	public int totalUniqueItems;
	public int estimatedValue;
	public HashMap<Integer, PlatformCountryReport> platformCountryReports = new HashMap<>();

	public static class PlatformCountryReport {
		public int countryID;
		public HashMap<Integer, ReleaseTypeReport> releaseTypeReports = new HashMap<>();
	}

	public static class ReleaseTypeReport {
		public int releaseTypeID;
		public int totalItems;
		public int totalUniqueItems;
		public int totalItemsAvailable;
	}
}
