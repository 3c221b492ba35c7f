/*
 * Binds a sectioned list of per-platform collection summaries. sections holds SelectionState
 * entries whose items are PlatformCollectionReport objects, shown as one header row per section
 * and one platform row per report. The owning fragment replaces sections and calls
 * notifyDataSetChanged. View type 0 yields header holders and type 1 yields platform holders,
 * which are wired to the shared click listener. Each platform row takes its name and image from
 * the GameDatabaseHelper singleton, shows counts and value, and fills up to two country slots from
 * the report's Official release figures, or else one global "Other:" slot.
 */
package app.browse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.PlatformCollectionReport;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.ReleaseTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.util.ImageSize;
import com.belredex.obnerix.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import gamedata.GameDatabaseHelper;
import images.ImageLoader;
import models.CountryInfo;
import models.PlatformInfo;
import e0.ContextCompat;

public final class CollectionReportAdapter extends u2.SectionedRecyclerViewAdapter {

  public final Context context;
  public final View.OnClickListener clickListener;
  public final UserRecordTypes userRecordType;
  public final DBTypes dbType;
  public final GameDatabaseHelper cache = GameDatabaseHelper.getInstance();
  /**
   * Entries are cast to SelectionState; a null entry makes both bind methods leave the row
   * untouched.
   */
  public List sections = new ArrayList();

  public CollectionReportAdapter(Context context,final DBTypes dbType, final UserRecordTypes userRecordType, final View.OnClickListener clickListener) {
    super();

    this.context = context;
    this.dbType = dbType;
    this.userRecordType = userRecordType;
    this.clickListener = clickListener;
  }

  // Create new views
  @Override
  public RecyclerView.ViewHolder g(final RecyclerView parent, final int viewType) {
    View v;

    // Types 0 and 1 are the only ones accepted; anything else throws RuntimeException.
    if(viewType == 0) {
      v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_collection_report_list_header, parent, false);
      return new HeaderViewHolder(v);

    } else if(viewType == 1) {
      v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_collection_report_list, parent, false);
      // Every platform row shares the one listener passed in at construction.
      v.setOnClickListener(this.clickListener);

      return new PlatformViewHolder(v);

    } else {
      throw(new RuntimeException("Invalid view type"));
    }
  }

  @Override
  public final void k() { }

  @Override
  public final void l() { }

  // Replace the contents of a view
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder cvh, int section, int row) {
    final PlatformViewHolder h = (PlatformViewHolder)cvh;
    final SelectionState sel = (SelectionState)this.sections.get(section);

    if(sel != null) {
      final PlatformCollectionReport report = (PlatformCollectionReport)sel.items.get(row);

      // h.platformId holds the platform ID, which is then used to look up the platform.
      h.platformId = report.platformID;
      h.dbType = this.dbType;
      h.recordType = this.userRecordType;
      h.report = report;

      final PlatformInfo platform = this.cache.getPlatform(h.platformId);
      final String consoleName = platform.name;

      h.consoleName.setText(consoleName);

      if(platform.imagePath != null) {
        final String imageURL = ImageLoader.platformImageUrl(platform.imagePath, ImageSize.Medium);
        ImageView view = h.consoleImage;

        ImageLoader.load(view, Glide.with(view), imageURL);
      }

      // When the hidePrices setting is on, the value cell shows the currency symbol followed by
      // "(hidden)" instead of an amount.
      if(AppSettings.getInstance().hidePrices) {
        h.approximateValue.setText(PriceFormatter.currencySymbol + "(hidden)");
      } else {
        h.approximateValue.setText(PriceFormatter.formatPrice(report.estimatedValue));
      }

      // Locale.US keeps the digits ASCII whatever the device locale; only the owned count carries
      // a leading space.
      h.ownedNumbers.setText(String.format(Locale.US, " %d", report.totalItems));
      h.ownedUnique.setText(String.format(Locale.US, "%d", report.totalUniqueItems));

      // Both country groups are hidden first so a recycled holder never keeps slots from an
      // earlier report; the loop re-shows only the slots it fills.
      h.countryGroup1.setVisibility(View.GONE);
      h.countryGroup2.setVisibility(View.GONE);

      // Order follows the map's values(). At most two countries are shown, counted by
      // shownCountries, and each must have a positive ID and an Official release report.
      final ArrayList<PlatformCollectionReport.PlatformCountryReport> releaseReports = new ArrayList<>(report.platformCountryReports.values());
      int shownCountries = 0;

      // print country data
      for(int index = 0; index < releaseReports.size() && shownCountries < 2; index++) {
        final PlatformCollectionReport.PlatformCountryReport countryReport = releaseReports.get(index);

        // Entries with an ID of 0 or less are skipped and do not use up one of the two slots.
        if(countryReport.countryID > 0) {
          final PlatformCollectionReport.ReleaseTypeReport officialReport = countryReport.releaseTypeReports.get(ReleaseTypes.Official.getValue());

          if(officialReport != null) {
            shownCountries++;

            final CountryInfo country = GameDatabaseHelper.getInstance().getCountry(countryReport.countryID);
            String flagURL = null;

            if(country != null) {
              if(country.imagePath != null && country.imagePath.length() > 0) {
                flagURL = ImageLoader.flagImageUrl(country.imagePath, ImageSize.Thumb);
              }
            }

            // The first qualifying country goes to slot 1 and its category label is cleared,
            // undoing an "Other:" left on a recycled holder.
            if(shownCountries == 1) {
              h.countryGroup1.setVisibility(View.VISIBLE);
              h.countryCategoryType1.setText("");
              h.ownedProgress1.setVisibility(View.VISIBLE);

              if(flagURL != null) {
                ImageView view = h.countryFlag1;

                ImageLoader.load(view, Glide.with(view), flagURL);
              } else {
                h.countryFlag1.setImageDrawable(ImageLoader.placeholder);
              }

              h.countryCategoryTotal1.setText(String.format(Locale.US,"%d/%d", officialReport.totalUniqueItems,officialReport.totalItemsAvailable));

              // Example: 12 unique of 48 available gives 12/48 = 0.25, times 100 is 25. The int
              // cast truncates, so 2 of 3 gives 66, not 67.
              final int per = (int)(((float)officialReport.totalUniqueItems/(float)officialReport.totalItemsAvailable)*100.0f);
              h.ownedProgress1.setProgress(per);

              h.ownedProgress1.setVisibility(View.VISIBLE);
            } else {
              h.countryGroup2.setVisibility(View.VISIBLE);
              h.ownedProgress2.setVisibility(View.VISIBLE);

              if(flagURL != null) {
                ImageView view = h.countryFlag2;

                ImageLoader.load(view, Glide.with(view), flagURL);
              } else {
                h.countryFlag2.setImageDrawable(ImageLoader.placeholder);
              }

              h.countryCategoryTotal2.setText(String.format(Locale.US,"%d/%d", officialReport.totalUniqueItems,officialReport.totalItemsAvailable));

              final int per = (int)(((float)officialReport.totalUniqueItems/(float)officialReport.totalItemsAvailable)*100.0f);
              h.ownedProgress2.setProgress(per);
            }
          }
        }
      }

      // No country qualified (an empty map, no positive IDs or no Official entries). Slot 1 then
      // becomes an "Other:" line with the global flag and the report's overall total, and its
      // progress bar is hidden.
      if(shownCountries == 0) {
        h.countryGroup1.setVisibility(View.VISIBLE);
        h.countryCategoryType1.setText("Other:");
        h.countryFlag1.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.global_flag));
        h.countryCategoryTotal1.setText(String.format(Locale.US, "%d", report.totalItems));
        h.ownedProgress1.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public final void onBindHeaderViewHolder(final RecyclerView.ViewHolder cvh, final int section) {
    final HeaderViewHolder h = (HeaderViewHolder)cvh;
    final SelectionState sel = (SelectionState)this.sections.get(section);

    if(sel != null) {
      h.headerTitle.setText(sel.text);
    }
  }

  @Override
  public final int getItemCount(final int position) {
    // Positions past the end of the section list report zero rows instead of throwing.
    if(position < this.sections.size()) {
      return(((SelectionState)this.sections.get(position)).items.size());
    }

    return(0);
  }

  @Override
  public final int getSectionCount() {
    return(this.sections.size());
  }
}
