/*
 * Shows one catalog item on a detail screen and saves the user's edits to it when the screen is
 * left. onCreate reads the item id from the launching intent, loads the catalog record and calls
 * bindItem, which fills every section from the catalog database, the ownership database and the
 * price controller, and wires the click handlers. bindItem runs again from onActivityResult after
 * the reassign picker returns a new item id, so each call builds new helpers, a new view holder
 * and new overview sizing. onBackPressed compares the form against the stored ownership and
 * completeness rows and writes the values it finds changed before finishing. itemRecord,
 * itemIdStruct, priceChartingUrl, imagesByType and selectedTagIds carry state between binding, the
 * link and gallery handlers, and the save on exit.
 */
package com.belredex.obnerix.view.items;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import backup.BackupNotifier;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.chip.Chip;
import com.google.android.material.internal.h0_2;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.play.core.assetpacks.l0_2;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.PriceChartingOwnership;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.DataSourceTypes;
import com.belredex.obnerix.database.descriptors.ImageTypes;
import com.belredex.obnerix.database.descriptors.MappedPlatformRecord;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.ReleaseTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.ImageSize;
import com.belredex.obnerix.util.PriceFormatter;
import com.belredex.obnerix.util.ReleaseStyle;
import com.belredex.obnerix.view.ImageGalleryView;
import com.belredex.obnerix.view.ItemFormHelper;
import com.belredex.obnerix.view.PriceChartController;
import com.belredex.obnerix.wrap.GEAppCompatActivity;

import c0.ActivityCompat;
import compat.ActivityOptionsCompat;

import app.blur.BlurTransformation;

import details.DetailGlideRequestHandler;
import details.DetailViewHolder;
import app.listeners.SearchState;

import helpers.AppVersionHelper;

import images.ImageLoader;

import app.ui.DataUrls;
import app.ui.GlideImageListener;
import app.ui.ImageViewListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import gamedata.GameDatabaseHelper;

import m2.RequestOptions;

import models.CountryInfo;
import models.CompletenessInfo;
import models.ImageInfo;
import models.ItemInfo;
import models.MetacriticInfo;
import models.PlatformInfo;

import ownership.OwnershipUpdater;

import params.ItemParamsFactory;

import pricing.PriceData;

import ratings.ParentalRatingInfo;

import tags.TagRepository;

import app.filters.Throttle;

public class DetailView extends GEAppCompatActivity {

    /**
     * Created anew by each bindItem call; it stays null when onCreate finishes early because the
     * record could not be loaded.
     */
    public DetailViewHolder views = null;

    /**
     * Read from resources in onCreate and passed as the duration to the overview expand and
     * collapse animations.
     */
    public int animationDurationMs;

    public final GameDatabaseHelper dataSource = GameDatabaseHelper.getInstance();
    public final AppSettings appSettings = AppSettings.getInstance();

    /**
     * Parcelable from the launching intent. Its itemId is overwritten after a reassign, while
     * ownershipId stays the same and keys every ownership write in onBackPressed.
     */
    public ItemIDStruct itemIdStruct;
    /**
     * Catalog row for itemIdStruct.itemId; onCreate finishes the activity when it loads as null.
     */
    public ItemListRecord itemRecord;

    /**
     * Index handed to getThumbnailView when sizing the backdrop; 0 selects thumbnail_1.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Stays null until the tags button is first pressed. onBackPressed treats any non-null set as
     * changed tags and rewrites them all.
     */
    public HashSet selectedTagIds;

    /**
     * Derived in bindItem from the record's category. onBackPressed writes completeness only when
     * it is Games, and the reassign picker receives it as an extra.
     */
    public DBTypes dbType;

    /**
     * Size of the thumbnail the screen was opened from, when the intent names one. Null selects
     * the branch in bindItem that loads Thumb first and resumes the transition at once.
     */
    public ImageSize sourceImageSize = null;

    /**
     * Built in bindItem from the price match or the title; null disables and dims the price link
     * button.
     */
    public String priceChartingUrl = null;
    /**
     * Set only when the record carries score info; the layout click handler is attached only while
     * this is non-null.
     */
    public String metacriticUrl = null;

    /**
     * Toggled by overviewMoreButtonPressed; bindItem resets it to false so a rebind starts
     * collapsed.
     */
    public boolean overviewExpanded = false;
    /**
     * Collapsed target height in pixels, converted from 100 dp in onCreate and passed to
     * collapseTextView.
     */
    public Integer collapsedHeightPx = null;
    /**
     * Line limit applied while the overview is collapsed, both on bind and on collapse.
     */
    public final Integer collapsedMaxLines = 6;
    /**
     * Overview height recorded by the first global layout pass after bindItem clears it; passed to
     * expandTextView as the target height.
     */
    public Integer expandedHeightPx = null;

    /**
     * Catalog data: item records, titles, images, genres, ratings and platform mappings are read
     * from it through rawQuery.
     */
    public final EncyclopediaDatabase database = EncyclopediaDatabase.getInstance();

    /**
     * User data: ownership, tags, paid price and completeness rows are read from and written to
     * it.
     */
    public final OwnershipDatabase sqlDatabase = OwnershipDatabase.instance;

    /**
     * Replaced on every bind. Form lookups go through its activityRef and skip their work when
     * get() returns null.
     */
    public ItemFormHelper itemFormHelper = null;
    /**
     * Replaced on every bind; its prices field drives the price section, the owned value and the
     * price link.
     */
    public PriceChartController priceChartController = null;

    /**
     * Picks the gallery contents in openImageGallery: true sends every listed image type, false
     * only the box art. It starts as false.
     */
    public boolean usingImageMap = false;
    /**
     * Item images grouped by type, filled in bindItem from images_items and read by the clear-logo
     * step and openImageGallery.
     */
    public HashMap<ImageTypes, List<ImageInfo>> imagesByType;

    /**
     * Gate for onBackPressed: when tryAcquire returns false the press is dropped before any save
     * work starts.
     */
    public final Throttle backPressGuard = new Throttle(1);

    /**
     * Loads the item named by the intent and binds it. The enter transition is postponed first,
     * and bindItem resumes it directly in the branches that do not load from a source thumbnail.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_item_detail_view);

        // Held back so the shared-element transition can wait for the hero image instead of
        // animating an empty view.
        this.supportPostponeEnterTransition();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().enableHomeButton();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Precondition: the launching intent must carry this parcelable; the itemId read below
        // depends on it.
        this.itemIdStruct = (ItemIDStruct) extras.getParcelable("com.belredex.obnerix.ItemIDMSG");

        // An unknown size name makes valueOf throw; the exception is printed and sourceImageSize
        // stays null, so bindItem takes the non-transition branch.
        if(intent.hasExtra("com.belredex.obnerix.SourceTransitionImageSizeMSG")) {
            try {
                this.sourceImageSize = ImageSize.valueOf(extras.getString("com.belredex.obnerix.SourceTransitionImageSizeMSG"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        this.animationDurationMs = getResources().getInteger(R.integer.default_animation_duration_ms);

        final float scale = getResources().getDisplayMetrics().density;
        // 100 dp to pixels, rounded by adding 0.5 before truncating: at density 2.625, 262.5 + 0.5
        // gives 263; at density 1.5, 150.5 truncates to 150.
        this.collapsedHeightPx = (int) (scale * 100.0 + 0.5);

        int databaseID = this.itemIdStruct.itemId;
        // The leading-article setting applies on first load; onActivityResult passes true instead.
        boolean ignoreArticleTitles = this.appSettings.filterLeadingArticles;
        this.itemRecord = this.database.loadItemListRecord(databaseID, ignoreArticleTitles);
        // Unknown id: close the screen rather than bind a missing record.
        if(this.itemRecord == null) {
            this.finish();
            return;
        }

        this.bindItem();
    }

    /**
     * Handles the reassign result, request code 1 from onOptionsItemSelected: loads the newly
     * chosen catalog item, points the existing ownership row at it and rebinds the screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        if(requestCode == 1 && returnIntent != null && returnIntent.hasExtra("com.belredex.obnerix.ItemIDMSG")){

            int databaseID = returnIntent.getIntExtra("com.belredex.obnerix.ItemIDMSG", -1);
            // -1 is the default returned when the extra cannot be read as an int, so it means no
            // usable id.
            if(databaseID != -1) {
                ItemListRecord newItem = this.database.loadItemListRecord(databaseID, true);
                // itemRecord is replaced even when the load returns null; only the non-null path
                // updates the row and rebinds.
                this.itemRecord = newItem;
                if (newItem != null) {
                    // Writes the new item id, category, platform, country and title onto the
                    // ownership row identified by the unchanged ownershipId.
                    OwnershipUpdater.update(this.sqlDatabase, this.itemIdStruct.ownershipId, databaseID, newItem.categoryId, newItem.platformId, newItem.countryId, newItem.title);
                    AppVersionHelper.notifyChanged(this);
                    // Kept in step so the completeness and overview queries in bindItem use the
                    // new id.
                    this.itemIdStruct.itemId = databaseID;
                    this.bindItem();
                }
            }
        }
    }

    /**
     * Fills every section of the screen from itemRecord and itemIdStruct, then attaches the click
     * handlers. It runs from onCreate and again after a reassign, so it rebuilds the form helper,
     * price controller and view holder and resets state such as overview sizing and the clear
     * logo.
     */
    public final void bindItem() {

        // setup view
        this.dbType = DBWebsiteTypes.fromInt(this.itemRecord.categoryId).toDBType();
        // A new helper per bind; later steps reach this activity's views through its activityRef.
        this.itemFormHelper = new ItemFormHelper(this, this.dbType, false);

        // set up record binder
        this.priceChartController = new PriceChartController(this, this.dbType);
        // Prices for the current record; bindItem reads them back through
        // priceChartController.prices.
        this.priceChartController.updatePrices(this.itemRecord);

        // setup view layout
        this.views = new DetailViewHolder(this);
        {
            // size the overview
            ViewTreeObserver observer = views.overviewText.getViewTreeObserver();
            // A rebind after a reassign starts collapsed and measures the new overview again.
            this.overviewExpanded = false;
            this.views.overviewMoreButton.setText(R.string.expandable_detail_more);
            this.views.overviewText.setMaxLines(this.collapsedMaxLines);
            this.expandedHeightPx = null;
            // The listener is not removed, so later layout passes call it too; the null check
            // keeps only the first measured height.
            observer.addOnGlobalLayoutListener(() -> {
                // remember the full height of the overview for the expand animation
                if (this.expandedHeightPx == null) {
                    this.expandedHeightPx = this.views.overviewText.getHeight();
                }
            });
        }

        // setup box images
        if(this.itemRecord.boxArt != null) {
            // Glide request manager tied to this activity, shared by the box art and backdrop
            // requests.
            RequestManager requestManager = Glide.getRetriever(this).get(this);
            // Large screens use Medium as the better image, other screens Thumb3.
            ImageSize fallbackSize = AppVersionHelper.isLargeScreen(this) ? ImageSize.Medium : ImageSize.Thumb3;
            if (this.sourceImageSize != null) {
                // transitioning from thumbnail view
                String sourceUrl = ImageLoader.itemImageUrl(this.itemRecord.boxArt.filename, this.sourceImageSize);
                // Decided by ImageSize ordinal order: a source size at or after the fallback in
                // that order is loaded as-is, with handler argument 0; an earlier one goes to the
                // two-step load below.
                if (fallbackSize.ordinal() <= this.sourceImageSize.ordinal()) {
                    ImageView imageView = this.views.heroImage;
                    DetailGlideRequestHandler listener = new DetailGlideRequestHandler(this, 0);
                    ImageLoader.loadInto(imageView, requestManager, listener, sourceUrl);
                } else {
                    // show the cached source image first, then replace it with the larger one
                    String fallbackUrl = ImageLoader.itemImageUrl(this.itemRecord.boxArt.filename, fallbackSize);
                    ImageView imageView = this.views.heroImage;
                    // The listener holds the fallback URL and a handler built with 1, the
                    // counterpart of the 0 used in the branch above.
                    GlideImageListener sourceImageViewListener = new GlideImageListener(imageView, requestManager, new DetailGlideRequestHandler(this, 1), fallbackUrl);

                    RequestBuilder request = requestManager.load(sourceUrl).b();
                    request.apply(ImageLoader.requestOptions(null, null)).listener(sourceImageViewListener).into(imageView);
                }

                {
                    // The backdrop reuses the source URL with a BlurTransformation instance as its
                    // transform.
                    ImageViewListener imageViewListener = new ImageViewListener(null, this.views.backgroundImage, 1);

                    // A fresh transformation per request, passed to RequestOptions together with
                    // true.
                    BlurTransformation transform = new BlurTransformation();
                    RequestBuilder backdropImageRequest = requestManager.load(sourceUrl).b();
                    RequestOptions requestOptions = new RequestOptions().transform(transform, true);
                    backdropImageRequest.apply(requestOptions).listener(imageViewListener).into(this.views.backgroundImage);
                }
            } else {
                // no transitioning from thumbnail view
                String requestUrl = ImageLoader.itemImageUrl(this.itemRecord.boxArt.filename, ImageSize.Thumb);
                String fallbackUrl = ImageLoader.itemImageUrl(this.itemRecord.boxArt.filename, fallbackSize);

                ImageLoader.loadProgressive(requestManager, this.views.heroImage, requestUrl, fallbackUrl);
                // No source image to wait for, so the postponed enter transition resumes at once.
                this.supportStartPostponedEnterTransition();

                // The backdrop blurs the same Thumb URL, here with no listener attached.
                BlurTransformation transform = new BlurTransformation();
                RequestBuilder backdropImageRequest = requestManager.load(requestUrl).b();
                RequestOptions requestOptions = new RequestOptions().transform(transform, true);
                backdropImageRequest.apply(requestOptions).into(this.views.backgroundImage);
            }
        } else {
            // No box art: resume the transition here, otherwise the postponed enter transition is
            // never resumed by this method.
            this.supportStartPostponedEnterTransition();
        }

        // Nullable so a missing row or NULL columns leave the rating image hidden and the players
        // text at its layout value.
        Integer esrbID = null, supportedPlayers = null, supports_co_op = null;
        {
            int itemId = this.itemRecord.itemId;
            // At most the first game_specific row for the item is read; the int id is appended
            // straight into the query.
            String query = "SELECT rating_id, supported_players, supports_co_op FROM game_specific WHERE item_id = " + itemId;
            Cursor cursor = this.database.rawQuery(query);
            // The row is read without moving the cursor, so a non-null cursor is taken to be on
            // its first row already; the later queries follow the same pattern.
            if (cursor != null) {
                esrbID = cursor.isNull(0) ? null : cursor.getInt(0);
                supportedPlayers = cursor.isNull(1) ? null : cursor.getInt(1);
                supports_co_op = cursor.isNull(2) ? null : cursor.getInt(2);
            }
            // closeCursor receives the cursor whether or not it is null.
            h0_2.closeCursor(cursor);
        }

        // Completeness row for the catalog item; null leaves the progress bar and both switches at
        // their layout defaults.
        CompletenessInfo completeness = h0_2.getCompleteness(this.sqlDatabase, this.itemIdStruct.itemId);
        if(completeness != null) {
            Float progress = completeness.progress;
            AppCompatActivity progressActivity = (AppCompatActivity) this.itemFormHelper.activityRef.get();
            if (progressActivity != null && progress != null) {
                ProgressBar progressBar = (SeekBar) progressActivity.findViewById(R.id.progressSeekBar);
                if (progressBar != null) {
                    // Fraction to bar units: with a max of 100, progress 0.4 gives 40.
                    progressBar.setProgress((int) (progress.floatValue() * progressBar.getMax()));
                    this.itemFormHelper.updateProgress(progress);
                }
            }
            // Beat shows as on once progress reaches 1.0 even if the beat flag is off, the same
            // finished rule onBackPressed uses when saving.
            boolean beat = completeness.beat || completeness.progress >= 1.0F;
            AppCompatActivity beatActivity = (AppCompatActivity) this.itemFormHelper.activityRef.get();
            if (beatActivity != null) {
                ((SwitchMaterial) beatActivity.findViewById(R.id.beatSwitch)).setChecked(beat);
            }
            boolean playing = completeness.playing;
            AppCompatActivity playingActivity = (AppCompatActivity) this.itemFormHelper.activityRef.get();
            if (playingActivity != null) {
                ((SwitchMaterial) playingActivity.findViewById(R.id.nowPlayingSwitch)).setChecked(playing);
            }
        }

        // May be null when the controller found no prices for this record.
        PriceData prices = this.priceChartController.prices;

        {
            // The price section shows only when at least one of the loose, complete or new prices
            // is above zero.
            boolean hasPrices = prices != null && (prices.loosePrice > 0 || prices.completePrice > 0 || prices.newPrice > 0);

            this.views.priceLayout.setVisibility(hasPrices ? View.VISIBLE : View.GONE);
        }

        // Owned entries fill the form from their ownership row; entries without an ownershipId
        // hide every user-only section instead.
        if(this.itemIdStruct.hasOwnershipId()) {
            ItemInfo viewModel = l0_2.getOwnershipDetails(this.sqlDatabase, this.itemIdStruct.ownershipId);
            ItemFormHelper helper = this.itemFormHelper;
            int mask = viewModel.ownership.mask;
            AppCompatActivity activity = (AppCompatActivity) helper.activityRef.get();
            if (activity != null) {
                // -1 marks a digital copy
                if (mask == OwnershipMask.DIGITAL) {
                    SwitchCompat digitalCopySwitch = (SwitchMaterial) activity.findViewById(R.id.isDigitalCopySwitch);
                    // For a digital copy the game rating layout is hidden as well, but only when
                    // the digital switch exists in the layout.
                    if (digitalCopySwitch != null) {
                        digitalCopySwitch.setChecked(true);
                        ((RelativeLayout) activity.findViewById(R.id.gameRatingLayout)).setVisibility(View.GONE);
                    }
                } else {
                    CompoundButton gameCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.gameCheckBox);
                    CompoundButton manualCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.manualCheckBox);
                    CompoundButton boxCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.boxCheckBox);
                    CompoundButton otherCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.otherCheckBox);
                    CompoundButton newCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.newCheckBox);
                    // Each box is checked when every bit of its flag is set in mask, tested
                    // independently of the others.
                    gameCheckBox.setChecked((mask & OwnershipMask.GAME) == OwnershipMask.GAME);
                    manualCheckBox.setChecked((mask & OwnershipMask.MANUAL) == OwnershipMask.MANUAL);
                    boxCheckBox.setChecked((mask & OwnershipMask.BOX) == OwnershipMask.BOX);
                    otherCheckBox.setChecked((mask & OwnershipMask.OTHER) == OwnershipMask.OTHER);
                    newCheckBox.setChecked((mask & OwnershipMask.NEW) == OwnershipMask.NEW);
                }
            }
            helper.applyRatings(mask, viewModel.gameRating, viewModel.manualRating, viewModel.boxRating);
            String notes = viewModel.notes;
            AppCompatActivity notesActivity = (AppCompatActivity) this.itemFormHelper.activityRef.get();
            if (notesActivity != null) {
                ((AppCompatEditText) notesActivity.findViewById(R.id.userGameNotesEditTextView)).setText(notes);
            }
            // Owned value: the mask picks the price tier, that price is multiplied by the
            // conversion rate and truncated to int; for example 12.5 at rate 0.9 gives 11.25,
            // shown as 11.
            PriceChartingOwnership priceChartingOwnership = OwnershipMask.toPriceChartingOwnership(viewModel.ownership.mask);
            Double conversionRate = this.appSettings.conversionRate;
            double price = PriceFormatter.getOwnershipPrice(priceChartingOwnership, prices);
            int convertedPrice = (int) (conversionRate * price);
            // Wishlist rows hide the paid layout; every other record type shows the stored paid
            // cents beside the converted value.
            if (viewModel.ownership.userRecordType != UserRecordTypes.Wishlist) {
                Integer paidCents = BackupNotifier.loadPaidCents(this.sqlDatabase, this.itemIdStruct.ownershipId);
                this.itemFormHelper.updatePaidDisplay(paidCents, convertedPrice);
            } else {
                AppCompatActivity paidActivity = (AppCompatActivity) this.itemFormHelper.activityRef.get();
                if (paidActivity != null) {
                    paidActivity.findViewById(R.id.paidDetailLayout).setVisibility(View.GONE);
                }
            }
        } else{
            // No ownership row: the digital, paid, ratings, notes and tags sections are hidden;
            // only isDigitalCopyLayout is null-checked before hiding.
            AppCompatActivity activity = (AppCompatActivity) this.itemFormHelper.activityRef.get();
            if (activity != null) {
                View isDigitalCopyLayout = activity.findViewById(R.id.isDigitalCopyLayout);
                if(isDigitalCopyLayout != null)
                    isDigitalCopyLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.paidDetailLayout).setVisibility(View.GONE);
                activity.findViewById(R.id.gameRatingsLayout).setVisibility(View.GONE);
                activity.findViewById(R.id.userGameNotesEditTextView).setVisibility(View.GONE);
                activity.findViewById(R.id.tagsLayout).setVisibility(View.GONE);
            }
        }

        // A price match supplies its own path; without one a product or search URL is derived from
        // the platform mapping and title.
        if (prices != null) {
            this.priceChartingUrl = "https://www.pricecharting.com/" + prices.path;
        } else {
            // map the item's country to a price charting region
            CountryInfo region = this.dataSource.getCountry(this.itemRecord.countryId);
            int regionID;
            if (region != null) {
                // Region codes: US or CA give 1, JP gives 2, any other non-empty code gives 5, and
                // an empty code or unknown country gives 0; for example FR gives 5.
                if (region.countryCode.compareTo("US") == 0 || region.countryCode.compareTo("CA") == 0) {
                    regionID = 1;
                } else if (region.countryCode.compareTo("JP") == 0) {
                    regionID = 2;
                } else if (region.countryCode.length() > 0) {
                    regionID = 5;
                } else {
                    regionID = 0;
                }
            } else {
                regionID = 0;
            }
            int platformID = this.itemRecord.platformId;
            DataSourceTypes priceSource = DataSourceTypes.VGPC;
            Locale locale = Locale.US;
            // Looks up the platform name mapped for this platform, region and the VGPC source;
            // Locale.US keeps the formatted numbers in ASCII digits.
            Cursor cursor = this.database.rawQuery(String.format(locale,
                    "SELECT platform_id, mapped_id, region_id, name FROM platforms_mapped WHERE platform_id = %d AND region_id = %d AND data_source_id = %d",
                    Integer.valueOf(platformID), Integer.valueOf(regionID), Integer.valueOf(priceSource.getValue())));
            MappedPlatformRecord mappedPlatform;
            if (cursor != null) {
                // Only platformName is used below, though the other fields are filled from the
                // same row.
                mappedPlatform = new MappedPlatformRecord();
                mappedPlatform.platformID = cursor.getInt(0);
                mappedPlatform.mappedPlatformID = cursor.isNull(1) ? null : Integer.valueOf(cursor.getInt(1));
                mappedPlatform.regionID = cursor.isNull(2) ? null : Integer.valueOf(cursor.getInt(2));
                mappedPlatform.platformName = cursor.getString(3);
                mappedPlatform.dataSourceID = priceSource;
            } else {
                mappedPlatform = null;
            }
            h0_2.closeCursor(cursor);
            String platformName;
            if (mappedPlatform != null) {
                platformName = mappedPlatform.platformName;
            } else {
                platformName = null;
            }
            String title = this.itemRecord.title;
            // A missing or blank title leaves no URL, which later disables the price link button.
            if (title != null && title.trim().length() != 0) {
                if (platformName != null) {
                    // Product path: platform then title, each lower-cased, spaces turned into
                    // hyphens and then path-encoded; platform Game Boy and title Tetris give
                    // game-boy/tetris.
                    this.priceChartingUrl = String.format("%s%s/%s", "https://www.pricecharting.com/game/",
                            ItemParamsFactory.encodePath(ItemParamsFactory.replaceSpaces(platformName.toLowerCase(), "-")),
                            ItemParamsFactory.encodePath(ItemParamsFactory.replaceSpaces(title.toLowerCase(), "-")));
                } else {
                    // Search fallback: the lower-cased title with spaces turned into plus signs,
                    // so Super Tetris becomes super+tetris.
                    this.priceChartingUrl = String.format(locale, "https://www.pricecharting.com/search-products?type=videogames&q=%s&go=Go",
                            ItemParamsFactory.encodePath(ItemParamsFactory.replaceSpaces(title.toLowerCase(), "+")));
                }
            } else {
                this.priceChartingUrl = null;
            }
        }

        // Score section: hidden when absent or when the score is zero or below; a review count of
        // zero or below is shown as a question mark.
        MetacriticInfo metacritic = this.itemRecord.metacritic;
        if (metacritic != null) {
            this.views.metacriticScore.setScore(metacritic.score);
            this.views.metacriticLayout.setVisibility(metacritic.score <= 0 ? View.GONE : View.VISIBLE);
            String reviewCount = metacritic.reviews > 0 ? Integer.toString(metacritic.reviews) : "?";
            String reviewText = String.format(Locale.US, "Based on %s critic reviews", reviewCount);
            this.views.metacriticCountText.setText(reviewText);
            // Stored for the click handler, which bindItem attaches further down only when this is
            // non-null.
            this.metacriticUrl = "https://www.metacritic.com/" + metacritic.link;
        } else {
            this.views.metacriticLayout.setVisibility(View.GONE);
        }

        // The price link button stays visible either way; without a URL it is disabled and drawn
        // at 20% opacity.
        if (this.priceChartingUrl == null) {
            View priceChartingLink = (ImageButton) findViewById(R.id.priceChartingURLLink);
            priceChartingLink.setEnabled(false);
            priceChartingLink.setAlpha(0.2F);
        } else {
            View priceChartingLink = (ImageButton) findViewById(R.id.priceChartingURLLink);
            priceChartingLink.setEnabled(true);
            priceChartingLink.setAlpha(1.0F);
        }

        // Platform record whose name and logo path fill the platform row below.
        PlatformInfo platform = this.dataSource.getPlatform(this.itemRecord.platformId);
        this.views.titleText.setText(this.itemRecord.title);

        ArrayList<String> alternativeTitles = new ArrayList<>();
        {
            int databaseID = this.itemRecord.itemId;
            // Lists every title whose type is not 0, sorted by name.
            String query = String.format(Locale.US, "SELECT name FROM items_titles WHERE item_id = %d AND type != %d ORDER BY name", databaseID, 0);
            Cursor cursor = this.database.rawQuery(query);
            if (cursor != null) {
                do {
                    alternativeTitles.add(cursor.getString(0));
                } while(cursor.moveToNext());
            }
            h0_2.closeCursor(cursor);
            // Joined with a bullet separator, so titles A and B give A • B; with none the text
            // view is hidden.
            if(alternativeTitles.size() > 0) {
                StringBuilder titlesText = new StringBuilder();
                for(String alternativeTitle : alternativeTitles) {
                    if(titlesText.length() == 0) {
                        titlesText.append(alternativeTitle);
                    } else {
                        titlesText.append(" • ");
                        titlesText.append(alternativeTitle);
                    }
                }
                this.views.alternateTitlesText.setText(titlesText.toString());
            } else {
                this.views.alternateTitlesText.setVisibility(View.GONE);
            }
        }

        RequestManager requestManager = Glide.getRetriever(this).get(this);

        this.views.platformNameText.setText(platform.name);
        if(platform.imagePath != null) {
            String imageUrl = ImageLoader.platformImageUrl(platform.imagePath, ImageSize.Thumb);
            ImageLoader.loadSimple(this.views.platformLogo, requestManager, imageUrl);
        }

        // The same country lookup as the price region step supplies this logo; no country or no
        // image path hides the view.
        CountryInfo publisher = this.dataSource.getCountry(this.itemRecord.countryId);
        if(publisher != null && publisher.imagePath != null) {
            String imageUrl = ImageLoader.countryImageUrl(publisher.imagePath, ImageSize.Thumb2);
            ImageLoader.loadSimple(this.views.publisherLogo, requestManager, imageUrl);
        } else{
            this.views.publisherLogo.setVisibility(View.GONE);
        }

        ParentalRatingInfo record = null;
        if(esrbID != null){
            Cursor cursor = this.database.rawQuery("SELECT name, filename, blur_hash FROM parental_ratings WHERE id = " + esrbID);
            if (cursor != null) {
                record = new ParentalRatingInfo();
                record.id = esrbID;
                record.name = cursor.getString(0);
                record.filename = cursor.isNull(1) ? null : cursor.getString(1);
                record.blurHash = cursor.isNull(2) ? null : cursor.getString(2);
            }
            h0_2.closeCursor(cursor);
        }
        // The rating image shows only when a rating row was found with a non-empty filename;
        // otherwise the view is hidden.
        if(record != null && record.filename != null && record.filename.length() > 0) {
            String filename = record.filename;
            String requestUrl = filename != null
                    ? "https://dt.catalog.example/data/streaming/images/esrb/v1/".concat(ImageLoader.sizeFolder(ImageSize.Thumb)) + filename
                    : "";
            ImageLoader.loadSimple(this.views.esrbImage, requestManager, requestUrl);
        }
        else{
            this.views.esrbImage.setVisibility(View.GONE);
        }
        // With a NULL column the players text keeps its layout value.
        if(supportedPlayers != null) {
            this.views.playersText.setText(Integer.toString(supportedPlayers));
        }

        // UTC so the stored date shows as the same calendar day in every device time zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        if(this.itemRecord.releaseDate != null && this.itemRecord.releaseDate != 0L) {
            // releaseDate is in seconds and is scaled to milliseconds; 86400 gives 01/02/1970 and
            // year 1970. Null or 0 counts as no date.
            cal.setTimeInMillis(this.itemRecord.releaseDate * 1000L);
            String dateText = DateFormat.format("MM/dd/yyyy", cal).toString();
            this.views.releaseDateText.setText(dateText);
            String yearText = DateFormat.format("yyyy", cal).toString();
            this.views.yearText.setText(yearText);
        } else{
            this.views.releaseDateText.setText("");
            this.views.yearText.setVisibility(View.GONE);
        }

        // Official releases hide the badge; any other release type shows its name with background
        // and text colors chosen by the type.
        if(this.itemRecord.releaseType == ReleaseTypes.Official.getValue()){
            this.views.ratingBadge.setVisibility(View.GONE);
        } else{
            String genericRatingByReleaseType = this.dataSource.getReleaseTypeName(this.itemRecord.releaseType);
            this.views.ratingBadge.setText(genericRatingByReleaseType);
            this.views.ratingBadge.setBackgroundColor(ReleaseStyle.colors.backgroundColor(this.itemRecord.releaseType));
            this.views.ratingBadge.setTextColor(ReleaseStyle.colors.textColor(this.itemRecord.releaseType));
        }

        int itemId = this.itemRecord.itemId;
        StringBuilder genrelist = new StringBuilder();
        // Genre names for the item, joined with a comma and space; with no rows the text is empty.
        Cursor genrecursor = this.database.rawQuery("SELECT name FROM genres WHERE id in (SELECT genre_id FROM item_genres WHERE item_id = " + itemId + ")");
        if(genrecursor != null) {
            do{
                if(genrelist.length() > 0) {
                    genrelist.append(", ");
                    genrelist.append(genrecursor.getString(0));
                } else
                    genrelist.append(genrecursor.getString(0));
            } while(genrecursor.moveToNext());
        }
        h0_2.closeCursor(genrecursor);
        this.views.genresText.setText(genrelist.toString());
        this.views.publisherText.setText(this.database.getPublisherNames(this.itemRecord.itemId));
        this.views.developerText.setText(this.database.getDeveloperNames(this.itemRecord.itemId));

        String overview = null;
        {
            // Uses itemIdStruct.itemId, which onActivityResult updates before rebinding.
            String query = "SELECT overview FROM overviews WHERE item_id = " + Integer.toString(this.itemIdStruct.itemId);
            Cursor cursor = this.database.rawQuery(query);
            if(cursor != null)
                overview = cursor.getString(0);
            h0_2.closeCursor(cursor);
        }
        // A missing or empty overview falls back to a fixed prompt text.
        if(overview == null || overview.length() == 0) {
            overview = "Overview missing. Add it on www.catalog.example!";
        }
        this.views.overviewText.setText(overview);
        {
            int id = this.itemRecord.itemId;

            HashMap<ImageTypes, List<ImageInfo>> imagesByType = new HashMap<>();
            // Images keep the query order within each type list.
            String query = "SELECT filename, width, height, blur_hash, type FROM images_items WHERE item_id = " + Integer.toString(id);
            Cursor cursor = this.database.rawQuery(query);
            if(cursor != null) {
                do {
                    ImageInfo image = new ImageInfo();
                    image.filename = cursor.getString(0);
                    cursor.getInt(1);
                    cursor.getInt(2);
                    image.blurHash = cursor.getString(3);

                    // Each image joins the list for its type, created the first time that type
                    // appears.
                    ImageTypes imageType = ImageTypes.fromInt(cursor.getInt(4));
                    List<ImageInfo> records = imagesByType.get(imageType);
                    if(records == null) {
                        records = new ArrayList<>();
                        imagesByType.put(imageType, records);
                    }
                    records.add(image);
                } while (cursor.moveToNext());
            }
            h0_2.closeCursor(cursor);
            this.imagesByType = imagesByType;
            // fill the thumbnail strip
            this.runOnUiThread(new androidx.activity.DeferredAction(this, 22));
        }

        {
            // set clear logo
            List<ImageInfo> logos = this.imagesByType.get(ImageTypes.ClearLogo);
            // The first clear logo loads at Medium; without one the drawable is cleared so a
            // rebind does not keep the previous item's logo.
            if(logos != null && logos.size() > 0) {
                String requestUrl = ImageLoader.itemImageUrl(logos.get(0).filename, ImageSize.Medium);
                ImageLoader.loadFitted(requestManager, this.views.clearLogo, requestUrl, null, true);
            } else {
                this.views.clearLogo.setImageDrawable(null);
            }
        }

        // Posted so it runs after layout, when the first thumbnail has a height to copy.
        this.views.heroFrame.post(() -> {
            ImageView thumbnailView = DetailView.getThumbnailView(this, DetailView.DEFAULT_INDEX);
            ImageView boxBackdrop = this.views.backgroundImage;
            if(thumbnailView != null && boxBackdrop != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boxBackdrop.getLayoutParams();
                int layoutDirection = this.getResources().getConfiguration().getLayoutDirection();
                // The backdrop is pinned to the parent's left edge in right-to-left layouts and to
                // the right edge otherwise.
                if (View.LAYOUT_DIRECTION_RTL == layoutDirection) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else{
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }

                // align backdrop to thumbnail height
                int size = thumbnailView.getHeight();
                params.height = size;
                boxBackdrop.setLayoutParams(params);
            }
        });

        // Both the hero image and its frame open the gallery.
        this.views.heroImage.setOnClickListener(v -> {
            this.openImageGallery();
        });

        this.views.heroFrame.setOnClickListener(v -> {
            this.openImageGallery();
        });

        if (this.metacriticUrl != null) {
            this.views.metacriticLayout.setOnClickListener(v -> {
                h0_2.openLink(this, this.metacriticUrl);
            });
        }

        // The first press seeds selectedTagIds from the stored tags, later presses copy the
        // current set; the editor is started without a result.
        this.views.tagsButton.setOnClickListener(v -> {
            Intent edittagsIntent = new Intent(v.getContext(), TagEditorDialogActivity.class);
            ArrayList<Integer> tagIDs = new ArrayList<>();
            // null on create
            if(this.selectedTagIds != null) {
                for (Iterator iter = selectedTagIds.iterator(); iter.hasNext(); ) {
                    Integer tagID = (Integer) iter.next();
                    tagIDs.add(tagID);
                }
            } else {
                HashSet alreadySelectedTagIds = this.getOwnedTagIds();
                this.selectedTagIds = alreadySelectedTagIds;
                tagIDs = new ArrayList<>(this.selectedTagIds);
            }
            edittagsIntent.putIntegerArrayListExtra(AppMessages.MSG_SELECTED_IDS, tagIDs);
            this.startActivity(edittagsIntent);
        });

        // null makes updateTags read the stored tag ids itself.
        this.updateTags(null);
    }

    /**
     * Builds a list of alternating thumbnail and full-size URLs and opens the gallery with a scene
     * transition from the hero image; returns without opening when there is no real image to show.
     */
    public final void openImageGallery() {
        ActivityOptionsCompat activityOptions = OwnershipUpdater.makeSceneTransition(this, this.views.heroImage);
        Intent imageGalleryIntent;
        boolean shouldUseXLarge = AppVersionHelper.isLargeScreen(this);

        if(this.usingImageMap) {
            ArrayList<String> urls = new ArrayList<>();
            ImageSize thumbSize = ImageSize.Thumb2;
            // Full images are XLarge on large screens and Large otherwise.
            ImageSize fullSize = shouldUseXLarge ? ImageSize.XLarge : ImageSize.Large;

            for(ImageTypes imageType : ImageTypes.values()) {
                // Banner, clear logo and side art are left out of the gallery.
                if(imageType == ImageTypes.Banner || imageType == ImageTypes.ClearLogo || imageType == ImageTypes.SideArt)
                    continue;
                List<ImageInfo> list = this.imagesByType.get(imageType);
                if (list != null) {
                    for (ImageInfo img : list) {
                        String thumbURL = ImageLoader.itemImageUrl(img.filename, thumbSize);
                        String fullURL = ImageLoader.itemImageUrl(img.filename, fullSize);
                        // Pairs are appended thumbnail first, then full size, so two images give
                        // t1, f1, t2, f2.
                        urls.add(thumbURL);
                        urls.add(fullURL);
                    }
                }
            }

            imageGalleryIntent = new Intent(this, ImageGalleryView.class);
            imageGalleryIntent.putStringArrayListExtra("com.belredex.obnerix.ThumbAndFullURLArrayMSG", urls);
        } else {
            // only open the gallery once a real box image is shown
            if(this.itemRecord.boxArt != null && this.views.heroImage != null && this.views.heroImage.getDrawable() != null && this.views.heroImage.getDrawable() != ImageLoader.placeholder && !(this.views.heroImage.getDrawable() instanceof CircularProgressDrawable)) {
                ArrayList<String> thumbAndImageURLs = new ArrayList<>();

                // A single pair: Thumb3 as the thumbnail and XLarge or Large by screen size as the
                // full image.
                String thumbURL = ImageLoader.itemImageUrl(this.itemRecord.boxArt.filename, ImageSize.Thumb3);
                thumbAndImageURLs.add(thumbURL);
                String largeURL = ImageLoader.itemImageUrl(this.itemRecord.boxArt.filename, shouldUseXLarge ? ImageSize.XLarge : ImageSize.Large);
                thumbAndImageURLs.add(largeURL);

                imageGalleryIntent = new Intent(this, ImageGalleryView.class);
                imageGalleryIntent.putStringArrayListExtra("com.belredex.obnerix.ThumbAndFullURLArrayMSG", thumbAndImageURLs);
            } else{
                return;
            }
        }

        this.startActivity(imageGalleryIntent, activityOptions.toBundle());
    }


    /**
     * Redraws the tag chips for the owned entry from the given ids, or from the stored ids when
     * null; items without an ownershipId are left untouched.
     */
    public final void updateTags(int[] manualTags) {
        if(!this.itemIdStruct.hasOwnershipId()) {
            return;
        }

        ViewGroup tagsLayout = this.views.tagsContainer;

        // Cleared first so repeated calls do not stack chips.
        tagsLayout.removeAllViews();

        if(manualTags == null) {
            manualTags = ItemParamsFactory.getTagIds(this.sqlDatabase, this.itemIdStruct.ownershipId);
        }

        // No tags shows the add_tags label; otherwise the label reads edit and one chip is added
        // per id, in the order given.
        if(manualTags == null || manualTags.length <= 0) {
            this.views.tagsButton.setText(R.string.add_tags);
        } else {
            this.views.tagsButton.setText(R.string.edit);

            for(int tagID : manualTags) {
                MetacriticInfo tag = TagRepository.getTag(this.sqlDatabase, tagID);
                Chip chip = h0_2.inflateTagChip(this.getLayoutInflater());
                h0_2.showTagOnChip(tag, chip);
                tagsLayout.addView(chip);
            }
        }
    }

    /**
     * When the first URL does not open (h0_2.openLink returns false), the variant built with false is
     * tried once.
     */
    public void youtubeLinkPressed(View v){
        int platformId = this.itemRecord.platformId;
        PlatformInfo platform = this.dataSource.getPlatform(platformId);

        // The true variant is tried first, as the comment above describes.
        String requestUrl = OwnershipUpdater.youtubeSearchUrl(platform.name, this.itemRecord.title, true);

        if(!h0_2.openLink(this, requestUrl)) {
            requestUrl = OwnershipUpdater.youtubeSearchUrl(platform.name, this.itemRecord.title, false);
            h0_2.openLink(this, requestUrl);
        }
    }
    /**
     * Opens a marketplace search for the platform name and title; each is encoded with encodeQuery
     * and joined by an encoded plus inside the already-encoded redirect parameter.
     */
    public void ebayLinkPressed(View v){
        int platformId = this.itemRecord.platformId;
        String platformname = this.dataSource.getPlatform(platformId).name;
        String gamename = this.itemRecord.title;

        String requestUrl = "https://rover.ebay.com/rover/1/711-53200-19255-0/1?mpre=https%3A%2F%2Fwww.ebay.com%2Fsch%2Fi.html%3F_from%3DR40%26_trksid%3Dp2499334.m570.l1313%26_nkw%3D" + ItemParamsFactory.encodeQuery(platformname) + "%2B" + ItemParamsFactory.encodeQuery(gamename) + "%26_sacat%3D1249&campid=YOUR_CAMPAIGN_ID&toolid=10001&customid=Android";

        h0_2.openLink(this, requestUrl);
    }

    public void amazonLinkPressed(View v){
        int platformId = this.itemRecord.platformId;
        PlatformInfo platform = this.dataSource.getPlatform(platformId);

        // The true variant is tried first; only when openLink returns false is the false variant
        // opened, once.
        String requestUrl = l0_2.amazonSearchUrl(platform.name, this.itemRecord.title, true);
        if(!h0_2.openLink(this, requestUrl)) {
            // fallback to search games category
            requestUrl = l0_2.amazonSearchUrl(platform.name, this.itemRecord.title, false);
            h0_2.openLink(this, requestUrl);
        }
    }
    /**
     * Does nothing without a URL; bindItem also disables the button in that case.
     */
    public void priceChartingLinkPressed(View v){
        if(this.priceChartingUrl != null) {
            h0_2.openLink(this, this.priceChartingUrl);
        }
    }
    /**
     * Opens the encyclopedia page for itemIdStruct.itemId, which follows reassignments.
     */
    public void obnerixDBLinkPressed(View v){
        int itemID = itemIdStruct.itemId;
        String baseUrl = DataUrls.MANIFEST_URL;
        String requestUrl = "https://www.catalog.example/encyclopedia/" + itemID;
        h0_2.openLink(this, requestUrl);
    }

    /**
     * Toggles between the full overview and collapsedMaxLines lines, swapping the button label and
     * animating the height.
     */
    public void overviewMoreButtonPressed(View v){
        this.overviewExpanded = !this.overviewExpanded;
        if(this.overviewExpanded) {
            String expandoText = this.getResources().getString(R.string.expandable_detail_less);
            this.views.overviewMoreButton.setText(expandoText);

            // The line limit is lifted before the expand animation so the text can grow past six
            // lines.
            this.views.overviewText.setMaxLines(Integer.MAX_VALUE);

            OwnershipUpdater.expandTextView(
                    this.views.overviewText
                    , this.animationDurationMs
                    , this.expandedHeightPx
                    , false
            );
        } else {
            String expandoText = this.getResources().getString(R.string.expandable_detail_more);
            this.views.overviewMoreButton.setText(expandoText);

            // Collapsing restores the six-line limit and animates back to collapsedHeightPx.
            this.views.overviewText.setMaxLines(this.collapsedMaxLines);

            OwnershipUpdater.collapseTextView(
                    this.views.overviewText
                    , this.animationDurationMs
                    , this.collapsedHeightPx
            );
        }

    }

    /**
     * Maps index 0 to 4 onto the five thumbnail views; any other index returns null, which the
     * backdrop sizing checks for.
     */
    public static ImageView getThumbnailView(DetailView parent, int index) {
        switch (index) {
            case 0: return (ImageView) parent.findViewById(R.id.thumbnail_1);
            case 1: return (ImageView) parent.findViewById(R.id.thumbnail_2);
            case 2: return (ImageView) parent.findViewById(R.id.thumbnail_3);
            case 3: return (ImageView) parent.findViewById(R.id.thumbnail_4);
            case 4: return (ImageView) parent.findViewById(R.id.thumbnail_5);
        }
        return null;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.menu_item_detail, menu);

        boolean showReassignButton = true;
        // Reassigning updates an ownership row, so the item is hidden for entries without an
        // ownershipId.
        if(!this.itemIdStruct.hasOwnershipId()) {
            showReassignButton = false;
        }
        if(!showReassignButton) {
            MenuItem item = menu.findItem(R.id.reassign_button);
            if(item != null) {
                item.setVisible(false);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Up goes through onBackPressed so the form is saved; reassign opens the item picker with
     * request code 1.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.reassign_button) {
            int id = this.itemIdStruct.ownershipId;
            ItemInfo viewModel = l0_2.getOwnershipDetails(this.sqlDatabase, id);

            // The picker's static search state is swapped for a fresh one before launch.
            SearchState filteringTypesSettings = ResolveItemSelectView.searchState;
            ResolveItemSelectView.searchState = new SearchState();

            Intent intent = new Intent(this, ResolveItemSelectView.class);
            intent.putExtra("com.belredex.obnerix.ToolbarTitleMSG", "Reassign");
            intent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", viewModel.ownership.userRecordType);
            intent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", this.dbType);
            intent.putExtra("com.belredex.obnerix.PlatformMSG", this.itemRecord.platformId);
            // The current title is passed as the picker's search string.
            intent.putExtra("com.belredex.obnerix.SearchStringTypeMSG", this.itemRecord.title);
            // Request code 1 is the value onActivityResult checks for.
            this.startActivityForResult(intent, 1);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stored tag ids for the ownership row as a set; duplicates collapse and a null array gives an
     * empty set.
     */
    public final HashSet getOwnedTagIds() {
        HashSet marked = new HashSet();
        long ownershipID = this.itemIdStruct.ownershipId;
        int[] manualTags = ItemParamsFactory.getTagIds(sqlDatabase, ownershipID);
        if(manualTags != null) {
            for(int tagID : manualTags)
                marked.add(tagID);
        }
        return marked;
    }

    /**
     * Saves changed form values for owned entries, then completeness for game records, then
     * finishes with the return transition.
     */
    @Override
    public final void onBackPressed() {
        if(!this.backPressGuard.tryAcquire()) {
            return;
        }

        if(this.itemIdStruct.hasOwnershipId()) {
            int id = this.itemIdStruct.ownershipId;
            ItemInfo viewModel = l0_2.getOwnershipDetails(this.sqlDatabase, id);
            Integer existingPaidCents = BackupNotifier.loadPaidCents(this.sqlDatabase, id);

            OwnershipMask newMask = this.itemFormHelper.getOwnershipMask();
            String newNotes = this.itemFormHelper.getNotes();
            // A stored null note counts as empty text, so an empty form note on a row with no note
            // is not a change.
            String oldNotes = viewModel.notes == null ? "" : viewModel.notes;
            float newGameRating = this.itemFormHelper.getGameRating();
            float manualRating = this.itemFormHelper.getManualRating();
            float newBoxRating = this.itemFormHelper.getBoxRating();
            Double newPaidValue = this.itemFormHelper.getPaidPrice();

            // ownership changed if new mask value is anything but 0 and != current mask
            boolean maskChanged     = newMask.getValue() != viewModel.ownership.mask && newMask.getValue() != 0;
            // Ratings are compared as exact floats.
            boolean ratingsChanged  = viewModel.gameRating != newGameRating || viewModel.manualRating != manualRating || viewModel.boxRating != newBoxRating;
            boolean notesChanged    = newNotes.compareTo(oldNotes) != 0;
            // Cents are compared after rounding newPaidValue * 100, the same rounding used when
            // storing. For example, 0.29 gives 28.999… and becomes 29. A stored price is never
            // cleared here: a null form value counts as unchanged, and with nothing stored only a
            // value above 0 counts.
            boolean paidChanged     = ((existingPaidCents == null && newPaidValue != null && newPaidValue > 0) || (existingPaidCents != null && newPaidValue != null && (int) Math.round(newPaidValue * 100) != existingPaidCents));
            // Any non-null set counts as a change, so tags are rewritten even when the set equals
            // what is stored.
            boolean tagsChanged     = this.selectedTagIds != null;

            if (maskChanged) {
                int ownershipID = this.itemIdStruct.ownershipId;
                this.sqlDatabase.execute(String.format(Locale.US, "UPDATE ownership SET ownership_mask = %d WHERE id = %d", newMask.getValue(), ownershipID));
            }

            if (ratingsChanged) {
                OwnershipUpdater.updateRatings(this.sqlDatabase, this.itemIdStruct.ownershipId, newGameRating, manualRating, newBoxRating);
            }

            if (notesChanged) {
                OwnershipUpdater.updateNotes(this.itemIdStruct.ownershipId, this.sqlDatabase, newNotes);
            }

            if (paidChanged) {
                double asDouble = newPaidValue == null ? 0.0 : newPaidValue;
                int newPaidCents = (int) Math.round(asDouble * 100.0);
                BackupNotifier.updatePaidCents(newPaidCents, this.itemIdStruct.ownershipId, this.sqlDatabase);
            }

            if (tagsChanged) {
                long dealID = this.itemIdStruct.ownershipId;
                // Tags are replaced wholesale: delete every row for the ownership id, then insert
                // each selected id.
                this.sqlDatabase.execute(String.format(Locale.US, "DELETE FROM owned_items_tags WHERE ownership_id = %d", dealID));

                for(Iterator iter = this.selectedTagIds.iterator(); iter.hasNext(); ) {
                    Integer tagID = (Integer) iter.next();
                    ItemParamsFactory.addTag(tagID, this.itemIdStruct.ownershipId, this.sqlDatabase);
                }
            }

            {
                // updated_at is written once, in seconds since the epoch, when any of the five
                // changes above was saved.
                if (maskChanged || ratingsChanged || notesChanged || paidChanged || tagsChanged) {
                    long secondsSinceEpoch = System.currentTimeMillis() / 1000;
                    int dealID = this.itemIdStruct.ownershipId;
                    this.sqlDatabase.execute(String.format(Locale.US, "UPDATE ownership SET updated_at = %d WHERE id = %d", secondsSinceEpoch, dealID));
                }
            }
        }

        // Completeness is stored per catalog item and handled only for game records.
        if(this.dbType == DBTypes.Games) {
            // might need to update data
            int itemID = this.itemIdStruct.itemId;
            AppCompatActivity activity = (AppCompatActivity) this.itemFormHelper.activityRef.get();
            Float progress = null;
            {
                SeekBar seekBar = activity == null ? null : (SeekBar) activity.findViewById(R.id.progressSeekBar);
                if (seekBar != null) {
                    // Bar position back to a fraction: 40 of 100 gives 0.4f.
                    progress = (float) seekBar.getProgress() / seekBar.getMax();
                }
            }
            float newProgress = progress;
            AppCompatActivity beatActivity = (AppCompatActivity) this.itemFormHelper.activityRef.get();
            boolean newBeatSwitch = beatActivity == null ? false : ((SwitchMaterial) beatActivity.findViewById(R.id.beatSwitch)).isChecked();
            AppCompatActivity playingActivity = (AppCompatActivity) this.itemFormHelper.activityRef.get();
            boolean newPlayingSwitch = playingActivity == null ? false : ((SwitchMaterial) playingActivity.findViewById(R.id.nowPlayingSwitch)).isChecked();
            CompletenessInfo oldModel = h0_2.getCompleteness(this.sqlDatabase, this.itemIdStruct.itemId);
            // Without a stored row the form is compared against a new CompletenessInfo.
            if(oldModel == null)
                oldModel = new CompletenessInfo();

            // An unchanged form over an unchanged row skips every completeness write below;
            // progress is compared with Float.compare.
            boolean needUpdate = !(oldModel.beat == newBeatSwitch && oldModel.playing == newPlayingSwitch && Float.compare(oldModel.progress, newProgress) == 0);

            if(needUpdate) {
                ItemListRecord itemRecord = this.itemRecord;
                // A row with progress 0, not beaten and not playing is deleted instead of stored;
                // with progress 0 the middle term is true only through the beat switch.
                if (newProgress == 0 && (newBeatSwitch || newProgress >= 1f ? true : false) == false && newPlayingSwitch == false) {
                    // delete
                    this.sqlDatabase.execute(String.format(Locale.US, "DELETE FROM completeness WHERE item_id = %d", itemID));
                } else {
                    long updatedAt = System.currentTimeMillis() / 1000;
                    // Upsert keyed on item_id: a new row is inserted, an existing one has every
                    // other column replaced. Progress is written with two decimals and a dot under
                    // Locale.US, so 0.456 becomes 0.46; beat is 1 when the switch is on or
                    // progress reaches 1; a null country becomes SQL NULL.
                    String query = String.format(Locale.US, "INSERT INTO completeness (item_id, platform_id, country_id, title, updated_at, completeness, beat, playing) values(%d, %d, %s, '%s', %d, %.2f, %d, %d)"
                            + " ON CONFLICT(item_id) DO UPDATE SET platform_id = excluded.platform_id, country_id = excluded.country_id, title = excluded.title,"
                            + " updated_at = excluded.updated_at, completeness = excluded.completeness, beat = excluded.beat, playing = excluded.playing"
                            , itemID
                            , itemRecord.platformId
                            , itemRecord.countryId != null ? itemRecord.countryId.toString() : "NULL"
                            , h0_2.escapeSql(itemRecord.title)
                            , updatedAt
                            , newProgress
                            , newBeatSwitch || newProgress >= 1f ? 1 : 0
                            , newPlayingSwitch ? 1 : 0
                    );
                    this.sqlDatabase.execute(query);
                }

                // handle completeness ownership flags and update
                long updatedAtEpoch = System.currentTimeMillis() / 1000;
                // starting game -> start playing (include in completion%)
                {
                    // The started time is set when progress rises from 0 or playing turns on, and
                    // cleared when progress falls back to 0 or below; 0 to 0.2 sets it, 0.2 to 0
                    // clears it.
                    boolean toInclude = oldModel.progress == 0f && newProgress > 0f;
                    if (toInclude || (!oldModel.playing && newPlayingSwitch)) {
                        h0_2.setStartedAt(this.sqlDatabase, updatedAtEpoch, this.itemIdStruct.itemId);
                    } else if(oldModel.progress > 0f && newProgress <= 0f) {
                        // exclude
                        h0_2.setStartedAt(this.sqlDatabase, null, this.itemIdStruct.itemId);
                    }
                }
                {
                    // 100% completeness -> mark completed, less than 100% -> unmark completed
                    if (oldModel.progress < 1f && newProgress >= 1f) {
                        h0_2.setCompletedAt(this.sqlDatabase, updatedAtEpoch, this.itemIdStruct.itemId);
                    } else if (oldModel.progress >= 1f && newProgress < 1f) {
                        // exclude
                        h0_2.setCompletedAt(this.sqlDatabase, null, this.itemIdStruct.itemId);
                    }
                }
                {
                    // beaten state changed -> mark or unmark finished
                    boolean oldFinished = oldModel.beat || oldModel.progress >= 1f;
                    // Finished means beaten or progress at least 1, as on the bound switch; only a
                    // change in that combined state sets or clears the beat time, so turning beat
                    // on for a game already at 1.0 writes nothing here.
                    boolean newFinished = newBeatSwitch || newProgress >= 1f;
                    if(!oldFinished && newFinished)
                        h0_2.setBeatAt(this.sqlDatabase, updatedAtEpoch, this.itemIdStruct.itemId);
                    else if(oldFinished && !newFinished)
                        h0_2.setBeatAt(this.sqlDatabase, null, this.itemIdStruct.itemId);
                }
            }
        }

        // Runs the return transition, then the base back handling follows.
        ActivityCompat.finishAfterTransition(this);

        super.onBackPressed();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
