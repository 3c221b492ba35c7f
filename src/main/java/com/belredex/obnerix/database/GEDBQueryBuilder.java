/*
 * Builds SQL text, positional arguments and the ATTACH statements that text needs, returned
 * together as a Query. generateItemsDBQuery gathers WHERE fragments in one list and their argument
 * strings in another, in matching order, and sets flags when a fragment or the sort reads the
 * ownershipdb or pricedb alias; those flags decide which ATTACH statements go into the result. The
 * release queries embed only computed numbers and need no arguments or attachments. One shared
 * instance holds the two file paths used in the ATTACH statements.
 */
package com.belredex.obnerix.database;

import android.content.Context;

import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.DigitalPhysicalOptions;
import com.belredex.obnerix.database.descriptors.MissingOptions;
import com.belredex.obnerix.database.descriptors.OrderByOptions;
import com.belredex.obnerix.database.descriptors.OwnedOptions;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.QueryBehaviorsMask;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dex.DexLoader;
import helpers.AppVersionHelper;

public class GEDBQueryBuilder  {
	/**
	 * 604800 seconds as a long, so weeks * WEEK_SECONDS is computed in long arithmetic.
	 */
	private static final long WEEK_SECONDS = 7L * 24 * 60 * 60;

	/**
	 * The SQL of an item list, run on the encyclopedia database. Column 0 is the item id; with
	 * fromOwned, rows are the user's ownership records and column 1 is the ownership id (an orphan
	 * record, whose item is unknown, has a NULL item id).
	 */
	public Query generateItemsDBQuery(final ItemTableParams params)
	{
		// A null filters object becomes an empty one, so every filter check below is false and
		// only params-level options apply.
		final ItemTableFilters filters = params.filters != null ? params.filters : new ItemTableFilters();
		final boolean owned = params.fromOwned;
		final List<String> where = new ArrayList<>();
		// Arguments bind positionally, so each fragment's values are appended right when that
		// fragment is added; any block moved must keep its add calls together.
		final List<String> args = new ArrayList<>();
		// Owned lists name ownershipdb in their FROM clause, so they always need that attachment.
		boolean needsOwnership = owned;
		boolean needsPrices = false;

		final String from;
		if (owned) {
			// The LEFT JOIN keeps ownership records with no matching items row; every items column
			// is then NULL for that record.
			from = "ownershipdb.ownership o LEFT JOIN items ON (items.id = o.item_id)";
			if (filters.userRecordType != null) {
				where.add("o.user_record_type = ?");
				args.add(Integer.toString(filters.userRecordType.getValue()));
			}
			if (filters.orphansOnly) {
				where.add("items.id IS NULL");
			}
		} else {
			from = "items";
		}
		// For such orphan records the record's own platform stands in, since items.platform_id is
		// NULL.
		final String platformCol = owned ? "COALESCE(items.platform_id, o.platform_id)" : "items.platform_id";

		if (filters.categories != null && !filters.categories.isEmpty()) {
			List<Integer> values = new ArrayList<>();
			for (DBWebsiteTypes type : filters.categories) values.add(type.getValue());
			where.add((owned ? "o.category_id" : "items.category_id") + " IN " + in(values, args));
		}
		if (filters.platformsValid()) {
			where.add(platformCol + " IN " + in(filters.platforms, args));
		}
		if (filters.releaseTypesValid()) {
			where.add("items.release_type_id IN " + in(filters.releaseTypes, args));
		}
		if (filters.countriesValid()) {
			where.add((owned ? "COALESCE(items.country_id, o.country_id)" : "items.country_id") + " IN " + in(filters.countries, args));
		}
		if (filters.genreValid()) {
			where.add("items.id IN (SELECT item_id FROM item_genres WHERE genre_id = ?)");
			args.add(filters.genre.toString());
		}
		if (filters.publishersValid()) {
			where.add("items.id IN (SELECT item_id FROM item_publishers WHERE publisher_id = ?)");
			args.add(filters.publisher.toString());
		}
		if (filters.developersValid()) {
			where.add("items.id IN (SELECT item_id FROM item_developers WHERE developer_id = ?)");
			args.add(filters.developer.toString());
		}
		if (filters.coOpValid()) {
			where.add("items.id IN (SELECT item_id FROM game_specific WHERE supports_co_op = ?)");
			args.add(filters.supportsCoOp ? "1" : "0");
		}
		if (filters.numberOfPlayersRangeValid()) {
			where.add("items.id IN (SELECT item_id FROM game_specific WHERE supported_players IN " + in(filters.numberOfPlayers, args) + ")");
		}
		if (params.itemIDs != null && !params.itemIDs.isEmpty()) {
			where.add("items.id IN " + in(params.itemIDs, args));
		}
		// Progress lives in ownershipdb.completeness, so any played filter needs the ownership
		// attachment even for non-owned lists.
		if (filters.playedOptionsValid()) {
			needsOwnership = true;
			String progress = "SELECT item_id FROM ownershipdb.completeness WHERE ";
			switch (filters.playedOptions) {
				// An item with no completeness row counts as unplayed, since NOT IN only drops
				// items that show some progress.
				case Unplayed: where.add("items.id NOT IN (" + progress + "completeness > 0 OR beat != 0 OR playing != 0)"); break;
				case Playing: where.add("items.id IN (" + progress + "playing != 0)"); break;
				case Beaten: where.add("items.id IN (" + progress + "beat != 0)"); break;
				default: where.add("items.id IN (" + progress + "completeness >= 1)"); break;
			}
		}
		if (filters.nowPlayingValid()) {
			needsOwnership = true;
			where.add("items.id " + (filters.nowPlaying ? "IN" : "NOT IN") + " (SELECT item_id FROM ownershipdb.completeness WHERE playing != 0)");
		}
		// Owned keeps items with an Owned ownership record and any other valid value keeps items
		// without one; the item_id IS NOT NULL guard matters because NOT IN against a set holding
		// NULL matches no row.
		if (filters.ownedOptions != null && filters.ownedOptions != OwnedOptions.Invalid) {
			needsOwnership = true;
			where.add("items.id " + (filters.ownedOptions == OwnedOptions.Owned ? "IN" : "NOT IN")
					+ " (SELECT item_id FROM ownershipdb.ownership WHERE item_id IS NOT NULL AND user_record_type = ?)");
			args.add(Integer.toString(UserRecordTypes.Owned.getValue()));
		}
		if (owned) {
			if (filters.tagValid()) {
				where.add("o.id IN (SELECT ownership_id FROM ownershipdb.owned_items_tags WHERE tag_id = ?)");
				args.add(filters.tagFilter.toString());
			}
			// An ownership_mask of -1 counts as Digital here, and each mask-bit test below first
			// excludes it.
			if (filters.digitalOrPhysicalOptionValid()) {
				where.add(filters.digitalPhysicalOptions == DigitalPhysicalOptions.Digital ? "o.ownership_mask = -1" : "o.ownership_mask != -1");
			}
			if (filters.missingOptionsValid()) {
				// Picks the one bit the record must lack: MissingManual gives
				// OwnershipMask.MANUAL, keeping physical records with that bit clear.
				int bit = filters.missingOptions == MissingOptions.MissingGame ? OwnershipMask.GAME : filters.missingOptions == MissingOptions.MissingManual ? OwnershipMask.MANUAL : OwnershipMask.BOX;
				where.add("o.ownership_mask != -1 AND (o.ownership_mask & ?) = 0");
				args.add(Integer.toString(bit));
			}
			// Exact match needs the mask to equal the value; otherwise every bit of the value must
			// be set, so the value is bound twice. With value 5, mask 7 gives 7 & 5 = 5 and
			// matches, while mask 4 gives 4 and does not.
			if (filters.ownedFilterValid()) {
				where.add(filters.ownedFilterExactMatch ? "o.ownership_mask = ?" : "o.ownership_mask != -1 AND (o.ownership_mask & ?) = CAST(? AS INTEGER)");
				args.add(Integer.toString(filters.ownedFilter.getValue()));
				if (!filters.ownedFilterExactMatch) args.add(Integer.toString(filters.ownedFilter.getValue()));
			}
			// Keeps records whose item occurs more than once among records of the same
			// user_record_type.
			if (filters.showDuplicatesOnly) {
				where.add("o.item_id IN (SELECT item_id FROM ownershipdb.ownership d WHERE d.user_record_type = o.user_record_type GROUP BY item_id HAVING COUNT(*) > 1)");
			}
		}
		if (params.queryBehaviorsMask != null && (params.queryBehaviorsMask.getValue() & QueryBehaviorsMask.PRICED_ONLY) != 0) {
			needsPrices = true;
			where.add("items.vgpc_id IN (SELECT id FROM pricedb.prices)");
		}
		if (params.searchString != null && params.searchString.trim().length() > 0) {
			// NFD splits accented letters into base letter plus mark, then every run of
			// non-ASCII-alphanumerics is removed and the rest lowercased: "Café: Two" becomes
			// "%cafetwo%".
			String key = "%" + Normalizer.normalize(params.searchString, Normalizer.Form.NFD).replaceAll("[^a-zA-Z0-9]+", "").toLowerCase() + "%";
			String titles = "items.id IN (SELECT item_id FROM items_titles WHERE search_string LIKE ?)";
			args.add(key);
			// Orphan records have no items_titles row, so they match on their raw trimmed title;
			// key is bound before this value, following placeholder order.
			if (owned) {
				where.add("(" + titles + " OR (items.id IS NULL AND o.title LIKE ?))");
				args.add("%" + params.searchString.trim() + "%");
			} else {
				where.add(titles);
			}
		}

		final boolean stripArticles = AppSettings.getInstance().filterLeadingArticles;
		final String name = "items." + (stripArticles ? "name_wo_front_articles" : "name");
		// Owned orphans fall back to their own title; NOCASE folds only ASCII letters.
		final String title = (owned ? "COALESCE(" + name + ", o.title)" : name) + " COLLATE NOCASE";
		final OrderByOptions order = params.orderByOptions != null ? params.orderByOptions : OrderByOptions.Title;
		String orderCol;
		String joins = "";
		switch (order) {
			case RelDate: orderCol = "items.release_date"; break;
			case DateAdded: orderCol = owned ? "o.created_at" : "items.created_at"; break;
			case DateModified: orderCol = owned ? "o.updated_at" : "items.updated_at"; break;
			case Metascore:
				// Items lacking a metacritic_info row get a NULL score, which SQLite sorts first
				// in ascending order.
				joins = " LEFT JOIN metacritic_info m ON (m.id = items.metacritic_id)";
				orderCol = "m.score";
				break;
			case Price:
				needsPrices = true;
				joins = " LEFT JOIN pricedb.prices p ON (p.id = items.vgpc_id)";
				// For owned lists the price column follows the mask, first match winning: 31 picks
				// p.new; 5 fails the 31 and 7 tests, passes the 5 test and picks p.boxed; 8 passes
				// none and sorts as 0.
				orderCol = owned ? "CASE WHEN o.ownership_mask = 31 THEN p.new WHEN (o.ownership_mask & 7) = 7 THEN p.cib"
						+ " WHEN (o.ownership_mask & 5) = 5 THEN p.boxed WHEN (o.ownership_mask & 1) = 1 THEN p.loose"
						+ " WHEN (o.ownership_mask & 4) = 4 THEN p.box WHEN (o.ownership_mask & 2) = 2 THEN p.manual ELSE 0 END" : "p.cib";
				break;
			case PriceLoose: case PriceCIB: case PriceNEW:
				needsPrices = true;
				joins = " LEFT JOIN pricedb.prices p ON (p.id = items.vgpc_id)";
				orderCol = order == OrderByOptions.PriceLoose ? "p.loose" : order == OrderByOptions.PriceCIB ? "p.cib" : "p.new";
				break;
			default: orderCol = title; break;
		}
		final String direction = params.orderAscending ? " ASC" : " DESC";

		StringBuilder sql = new StringBuilder("SELECT items.id").append(owned ? ", o.id" : "")
				.append(" FROM ").append(from).append(joins);
		for (int i = 0; i < where.size(); i++) {
			sql.append(i == 0 ? " WHERE " : " AND ").append(where.get(i));
		}
		sql.append(" ORDER BY ").append(orderCol).append(direction);
		// Ties in any non-title sort are broken by title ascending; a title sort gets no second
		// key.
		if (!orderCol.equals(title)) {
			sql.append(", ").append(title).append(" ASC");
		}

		Query query = new Query();
		query.queryStr = sql.toString();
		query.args = args.toArray(new String[0]);
		query.attachments = new ArrayList<>();
		if (needsOwnership) {
			// Single quotes are doubled so the path stays one SQL literal, a'b becoming 'a''b';
			// these statements must run before queryStr, as queryAfterStatements does.
			query.attachments.add(String.format("ATTACH DATABASE '%s' as 'ownershipdb'", fullOwnershipDBPath.replace("'", "''")));
		}
		if (needsPrices) {
			query.attachments.add(String.format("ATTACH DATABASE '%s' as 'pricedb'", fullPriceDBPath.replace("'", "''")));
		}
		return query;
	}

	/** Games released after now (within weeks, when weeks > 0): item id, release date; soonest first. */
	public Query upcomingReleases(long upcomingSeconds, int weeks)
	{
		// upcomingSeconds 1000 with weeks 2 gives release_date > 1000 AND release_date <= 1210600;
		// weeks of 0 or less drops the upper bound.
		String range = "release_date > " + upcomingSeconds
				+ (weeks > 0 ? " AND release_date <= " + (upcomingSeconds + weeks * WEEK_SECONDS) : "");
		return releases(range, "ASC");
	}

	/** Games released in the last weeks up to now: item id, release date; newest first. */
	public Query recentReleases(long recentSeconds, int weeks)
	{
		// recentSeconds 5000000 with weeks 6 gives release_date <= 5000000 AND release_date >
		// 1371200.
		String range = "release_date <= " + recentSeconds
				+ (weeks > 0 ? " AND release_date > " + (recentSeconds - weeks * WEEK_SECONDS) : "");
		return releases(range, "DESC");
	}

	private static Query releases(String range, String direction)
	{
		Query query = new Query();
		// Only numbers computed here enter the text, so it runs without arguments.
		query.queryStr = "SELECT id, release_date FROM items WHERE category_id = " + DBWebsiteTypes.Games.getValue()
				+ " AND release_date IS NOT NULL AND " + range
				+ " ORDER BY release_date " + direction + ", name_wo_front_articles COLLATE NOCASE ASC";
		query.attachments = new ArrayList<>();
		return query;
	}

	private static String in(List<Integer> values, List<String> args)
	{
		// Turns [3, 7] into (CAST(? AS INTEGER),CAST(? AS INTEGER)) and appends "3" and "7" to
		// args; each caller here checks the list is non-empty, as an empty one would give ().
		StringBuilder sb = new StringBuilder("(");
		for (int i = 0; i < values.size(); i++) {
			// arguments are bound as text; the cast lets them match expressions without affinity (COALESCE)
			sb.append(i == 0 ? "CAST(? AS INTEGER)" : ",CAST(? AS INTEGER)");
			args.add(String.valueOf(values.get(i)));
		}
		return sb.append(')').toString();
	}

	static boolean s_loaded = false;
	public final static int RECENT_WEEKS_DEFAULT = 6;
	public final static int UPCOMING_WEEKS_DEFAULT = -1;

	private final String fullPriceDBPath;
	private final String fullOwnershipDBPath;

	static GEDBQueryBuilder s_instance;
	/**
	 * Lazily creates the single shared instance.
	 */
	synchronized static public GEDBQueryBuilder instance(Context context)
	{
		if (s_instance == null) {
			synchronized (GEDBQueryBuilder.class) {
				if (s_instance == null) {
					// The first call fixes both paths: GameDatabase.getDatabasePath() becomes the
					// pricedb path and OwnershipDatabase.databaseFilePath() the ownershipdb path.
					s_instance = new GEDBQueryBuilder(
						context,
						GameDatabase.getDatabasePath(),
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
		// The three query builders are Java now, so there is no native library to load.
	}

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
