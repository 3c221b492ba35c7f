/*
 * Builds a statistics screen for one platform from the intent extras: the platform title, its
 * owned items by price, donut charts of completeness and release types, a bar chart of genres and
 * a per-country progress list. Counts come from raw SQL over the ownership database, and the
 * release type and genre queries first attach the item database as itemdb so they can join against
 * it. Each result becomes a CategoryEntry list handed to a chart view, and the colour offsets are
 * set before any setCategories call. The per-country section comes from the deserialized report,
 * not from the database.
 */
package com.belredex.obnerix.view.stats;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import categories.CategoryEntry;

import com.bumptech.glide.Glide;
import com.google.android.material.internal.h0_2;
import com.google.gson.Gson;
import com.belredex.obnerix.PlatformCollectionReport;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.AbstractDatabaseHelper;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.ItemTableFilters;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.OrderByOptions;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.util.ImageSize;
import com.belredex.obnerix.view.stats.FullCountryReport.FlagImage;
import com.belredex.obnerix.view.stats.FullCountryReport.ProgressStack;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import e0.ContextCompat;

import models.CountryInfo;
import models.PlatformInfo;

import gamedata.GameDatabaseHelper;

import images.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StatsPlatformView extends GEAppCompatActivity {

    public static final int defaultOffset = 0;

    public int platformId;
    /**
     * Parsed from JSON in the extras; only its per-country reports are read.
     */
    public PlatformCollectionReport report;
    public DBTypes dbType;
    public UserRecordTypes recordType;
    public TextView titleView;
    public TopItemsView topItemsView;
    public DonutChartView completenessChart;
    public DonutChartView releaseTypeChart;
    public BarChartView genreChart;
    public LinearLayout countryLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_platform_view);

        titleView = findViewById(R.id.titleTextView);
        topItemsView = findViewById(R.id.topItemsView);
        completenessChart = findViewById(R.id.completenessBreakdownView);
        releaseTypeChart = findViewById(R.id.releaseTypeBreakdownView);
        genreChart = findViewById(R.id.genreBreakdownView);
        countryLayout = findViewById(R.id.fullCountryReportLayout);

        // The offsets must be set before setCategories reads them below; completeness starts at
        // colour 0, release types at 4 and genres at 7.
        completenessChart.setColorOffset(defaultOffset);
        releaseTypeChart.setColorOffset(defaultOffset + 4);
        genreChart.setColorOffset(defaultOffset + 7);

        // The bundle is used without a null check, so the launching intent must carry extras with
        // the platform id, both types and the report JSON.
        Bundle extras = this.getIntent().getExtras();
        platformId = extras.getInt("com.belredex.obnerix.PlatformMSG");
        dbType = (DBTypes)extras.getSerializable("com.belredex.obnerix.DatabaseTypeMSG");
        recordType = (UserRecordTypes)extras.getSerializable("com.belredex.obnerix.UserRecordTypeMSG");
        report = new Gson().fromJson(extras.getString("PlatformCollectionReportMSG"), PlatformCollectionReport.class);

        // platformInfo is used without a null check, so platformId must name a platform known to
        // GameDatabaseHelper.
        GameDatabaseHelper db = GameDatabaseHelper.getInstance();
        PlatformInfo platformInfo = db.getPlatform(platformId);
        titleView.setText(platformInfo.name);

        // Selects owned items for this platform, limited to the categories of dbType and to
        // recordType and sorted by price from highest down, and passes their ids to the top-items
        // view.
        ItemTableParams params = new ItemTableParams();
        params.filters = new ItemTableFilters();
        params.fromOwned = true;
        params.orderAscending = false;
        params.orderByOptions = OrderByOptions.Price;
        params.filters.platforms = new ArrayList<>();
        params.filters.platforms.add(platformId);
        params.filters.categories = dbType.toDBWebsiteTypes();
        params.filters.userRecordType = recordType;

        EncyclopediaDatabase itemDb = EncyclopediaDatabase.getInstance();
        topItemsView.setItems(itemDb.queryItemIds(params));

        AbstractDatabaseHelper ownershipDb = OwnershipDatabase.instance;
        // Counts ownership rows per ownership mask for this platform, record type and category
        // set, largest count first; Locale.US keeps the numbers in ASCII digits.
        String completenessQuery = String.format(Locale.US,
                "SELECT ownership_mask, COUNT(*) as count FROM ownership WHERE category_id IN %s AND user_record_type = %d AND platform_id = %d GROUP BY ownership_mask ORDER BY count DESC",
                DBWebsiteTypes.toString(dbType.toDBWebsiteTypes()), recordType.getValue(), platformId);
        ArrayList<List<Integer>> completenessRows = new ArrayList<>();
        Cursor cursor = ownershipDb.rawQuery(completenessQuery);
        // A null cursor leaves the list empty. The do/while reads a row before calling moveToNext,
        // so a non-null cursor must already sit on its first row.
        if(cursor != null) {
            do {
                List<Integer> row = new ArrayList<>();
                row.add(cursor.getInt(0));
                row.add(cursor.getInt(1));
                completenessRows.add(row);
            } while(cursor.moveToNext());
            h0_2.closeCursor(cursor);
        }
        ArrayList<CategoryEntry> completenessEntries = new ArrayList<>();
        for(List<Integer> row : completenessRows) {
            CategoryEntry entry = new CategoryEntry();
            // Column 0 is the mask, turned into a display name; column 1 is its count.
            entry.name = OwnershipMask.toString(row.get(0));
            entry.value = row.get(1);
            completenessEntries.add(entry);
        }

        // A mask and its "+" variant are shown together as one "/+" category
        HashMap<String, CategoryEntry> mergedEntries = new HashMap<>();
        ArrayList<CategoryEntry> completenessCategories = new ArrayList<>();
        for(CategoryEntry entry : completenessEntries) {
            String name = entry.name;
            // The trailing "+" is stripped so both names share one map key: with X at 5 and X+ at
            // 2, the first row makes entry X with 5 and the second renames it X/+ with 7, in
            // either order.
            if(name.charAt(name.length() - 1) == '+') {
                name = name.substring(0, name.length() - 1);
            }
            CategoryEntry existing = mergedEntries.get(name);
            // The first name seen for a key adds the entry, so list order follows the first member
            // of each pair in the count-descending rows; merged totals are not sorted again.
            if(existing == null) {
                CategoryEntry combined = new CategoryEntry();
                combined.name = name;
                combined.value = entry.value;
                completenessCategories.add(combined);
                mergedEntries.put(name, combined);
                continue;
            }
            existing.name = name + "/+";
            existing.value += entry.value;
        }
        completenessChart.setCategories(completenessCategories);

        // The release type and genre charts apply only to games; for any other type both views are
        // hidden and no further queries run.
        if(dbType != DBTypes.Games) {
            releaseTypeChart.setVisibility(View.GONE);
            genreChart.setVisibility(View.GONE);
        } else {
            ArrayList<CategoryEntry> releaseTypeCategories = new ArrayList<>();
            AbstractDatabaseHelper releaseTypeDb = OwnershipDatabase.instance;
            String releaseTypeAttach = String.format(Locale.US, "ATTACH DATABASE '%s' as 'itemdb'",
                    EncyclopediaDatabase.getDatabasePath());
            // Joins owned items to their item rows in itemdb, keeps games on this platform for
            // recordType, and counts ownership rows per release type, largest first.
            String releaseTypeQuery = String.format(Locale.US,
                    "SELECT itemdb.items.release_type_id, COUNT(ownership.id) as count FROM ownership LEFT JOIN itemdb.items ON (itemdb.items.id = ownership.item_id) WHERE ownership.user_record_type = %d AND itemdb.items.category_id = %d AND itemdb.items.platform_id = %d GROUP BY itemdb.items.release_type_id ORDER BY count DESC",
                    recordType.getValue(), DBWebsiteTypes.Games.getValue(), platformId);
            ArrayList<List<Integer>> releaseTypeRows = new ArrayList<>();
            // queryAfterStatements runs the attach first, so the itemdb table names in the query
            // resolve.
            Cursor releaseTypeCursor = releaseTypeDb.queryAfterStatements(releaseTypeQuery, Collections.singletonList(releaseTypeAttach));
            if(releaseTypeCursor != null) {
                do {
                    List<Integer> row = new ArrayList<>();
                    row.add(releaseTypeCursor.getInt(0));
                    row.add(releaseTypeCursor.getInt(1));
                    releaseTypeRows.add(row);
                } while(releaseTypeCursor.moveToNext());
                h0_2.closeCursor(releaseTypeCursor);
            }
            for(List<Integer> row : releaseTypeRows) {
                CategoryEntry entry = new CategoryEntry();
                entry.name = GameDatabaseHelper.getInstance().getReleaseTypeName(row.get(0));
                entry.value = row.get(1);
                releaseTypeCategories.add(entry);
            }
            releaseTypeChart.setCategories(releaseTypeCategories);

            ArrayList<CategoryEntry> genreCategories = new ArrayList<>();
            AbstractDatabaseHelper genreDb = OwnershipDatabase.instance;
            String genreAttach = String.format(Locale.US, "ATTACH DATABASE '%s' as 'itemdb'",
                    EncyclopediaDatabase.getDatabasePath());
            // Counts owned games per genre through item_genres; an item with several genres counts
            // once per genre, and an item with none joins to a null genre id.
            String genreQuery = String.format(Locale.US,
                    "SELECT itemdb.item_genres.genre_id, COUNT(ownership.id) as count FROM ownership LEFT JOIN itemdb.item_genres ON (itemdb.item_genres.item_id = ownership.item_id) WHERE ownership.user_record_type = %d AND ownership.category_id = %d AND ownership.platform_id = %d GROUP BY itemdb.item_genres.genre_id ORDER BY count DESC",
                    recordType.getValue(), DBWebsiteTypes.Games.getValue(), platformId);
            ArrayList<List<Integer>> genreRows = new ArrayList<>();
            Cursor genreCursor = genreDb.queryAfterStatements(genreQuery, Collections.singletonList(genreAttach));
            if(genreCursor != null) {
                do {
                    List<Integer> row = new ArrayList<>();
                    // Items without a genre are counted under -1
                    row.add(genreCursor.isNull(0) ? -1 : genreCursor.getInt(0));
                    row.add(genreCursor.getInt(1));
                    genreRows.add(row);
                } while(genreCursor.moveToNext());
                h0_2.closeCursor(genreCursor);
            }
            for(List<Integer> row : genreRows) {
                CategoryEntry entry = new CategoryEntry();
                // An id with no known name, including -1, gets an empty string, so the entry never
                // carries a null name.
                String genreName = GameDatabaseHelper.getInstance().getGenreName(row.get(0));
                if(genreName == null) {
                    genreName = "";
                }
                entry.name = genreName;
                entry.value = row.get(1);
                genreCategories.add(entry);
            }
            genreChart.setCategories(genreCategories);
        }

        boolean addSpacer = false;
        // Each country block is a 16 dp gap (except before the first block), the flag row, a 4 dp
        // gap, then one progress row per release type, each followed by a 2 dp gap.
        for(Map.Entry<Integer, PlatformCollectionReport.PlatformCountryReport> entry : report.platformCountryReports.entrySet()) {
            // FlagImage and ProgressStack are built in code with no attributes, and each exposes
            // the child views that are filled here.
            FlagImage countryAppView = new FlagImage(this, null);
            Integer countryId = entry.getKey();
            ImageView flagView = countryAppView.imageView;
            // A null or non-positive id shows the global flag; a positive id with no country
            // record, or with an empty image path, shows the placeholder; otherwise the thumbnail
            // is loaded.
            if(countryId != null && countryId.intValue() > 0) {
                CountryInfo artInfo = GameDatabaseHelper.getInstance().getCountry(countryId);
                if(artInfo != null) {
                    String imagePath = artInfo.imagePath;
                    if(imagePath != null && imagePath.length() > 0) {
                        String imageUrl = ImageLoader.buildImageUrl(artInfo.imagePath, ImageSize.Thumb);
                        ImageLoader.load(flagView, Glide.with(countryAppView), imageUrl);
                    } else {
                        flagView.setImageDrawable(ImageLoader.placeholder);
                    }
                } else {
                    flagView.setImageDrawable(ImageLoader.placeholder);
                }
            } else {
                flagView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.global_flag));
            }

            if(addSpacer) {
                countryLayout.addView(createSpacer(this, 16));
            }
            countryLayout.addView(countryAppView);
            countryLayout.addView(createSpacer(this, 4));

            for(PlatformCollectionReport.ReleaseTypeReport release : entry.getValue().releaseTypeReports.values()) {
                String releaseTypeName = GameDatabaseHelper.getInstance().getReleaseTypeName(release.releaseTypeID);
                // Shown as unique/available, so 3 of 8 reads "3/8"; the bar gets the share
                // truncated to an int, so 37.5% gives 37.
                String value = String.format(Locale.US, "%d/%d", release.totalUniqueItems, release.totalItemsAvailable);
                int percentage = (int)(((float)release.totalUniqueItems / release.totalItemsAvailable) * 100.0);

                ProgressStack progressStack = new ProgressStack(this, null);
                progressStack.titleTextView.setText(releaseTypeName + ":");
                progressStack.valueTextView.setText(value);
                progressStack.progressBar.setProgress(percentage);
                countryLayout.addView(progressStack);
                countryLayout.addView(createSpacer(this, 2));
            }
            addSpacer = true;
        }
    }

    /**
     * Zero-width vertical gap. Height is heightDp times the system density, truncated to int, so a
     * density of 1.5 makes 16dp 24 px.
     */
    public static Space createSpacer(Context context, int heightDp) {
        final float px = Resources.getSystem().getDisplayMetrics().density;

        int width = (int)(0 * px);
        int height = (int)(heightDp * px);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);

        Space space = new Space(context);
        space.setLayoutParams(params);
        return space;
    }
}
