package com.belredex.obnerix.database;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dex.DexLoader;
import appinfo.AppVersionHelper;

public class GEDBQueryBuilder  {
	native public Query generateItemsDBQuery(final ItemTableParams filters);
	native public Query upcomingReleases(long upcomingSeconds, int weeks);
	native public Query recentReleases(long recentSeconds, int weeks);

	static boolean s_loaded = false;
	public final static int RECENT_WEEKS_DEFAULT = 6;
	public final static int UPCOMING_WEEKS_DEFAULT = -1;

	private final String fullPriceDBPath;
	private final String fullOwnershipDBPath;

	static GEDBQueryBuilder s_instance;
	/**
	 * Lazily creates the single shared instance. Only the first caller's context is used to load
	 * the native query code.
	 */
	synchronized static public GEDBQueryBuilder instance(Context context)
	{
		if (s_instance == null) {
			synchronized (GEDBQueryBuilder.class) {
				if (s_instance == null) {
					s_instance = new GEDBQueryBuilder(
						context,
						GameDatabase.priceDatabasePath(),
						OwnershipDatabase.databaseFilePath()
					);
				}
			}
		}
		return s_instance;
	}


	private GEDBQueryBuilder(Context context, final String fullPriceDBPath, final String fullOwnershipDBPath)
	{
		this.fullPriceDBPath = fullPriceDBPath;
		this.fullOwnershipDBPath = fullOwnershipDBPath;

		loadLibrary(context);
	}

	/**
	 * Loads the code behind the native query methods once per process. A failed load is reported
	 * to Crashlytics and not retried, because s_loaded is set either way.
	 */
	private static void loadLibrary(Context context)
	{
		if (!s_loaded)
		{
			try
			{
				String version = AppVersionHelper.getAppVersion(context);
				new DexLoader().load(context, "QueryBuilder", version);
			}
			catch (Exception e)
			{
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
		}
		s_loaded = true;
	}
}
