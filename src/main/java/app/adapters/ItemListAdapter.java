/*
 * Binds RecyclerView rows from a Cursor whose column 0 is an item id and whose optional column 1
 * is an ownership id, merging encyclopedia records, ownership records, artwork and user tags into
 * LargeGameViewHolder rows. bindCell picks the layout and image size for the cell type, and it
 * must run before g inflates any holder. onBindViewHolder then resolves the ownership record and
 * lets it override the item id. It binds either the full item or, when only the ownership record
 * exists, an orphan row in orphanColor. A RowBinder chosen once in the constructor fills the
 * remaining text, and the bind helpers load images through the inherited glide field.
 */
package app.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ItemRowClickListener;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.LongClickListener;
import app.obnerix.ui.HelperHost;
import app.obnerix.ui.CompatHelper;
import app.obnerix.ui.DefaultItemBinder;
import app.obnerix.ui.PagerHelper;

import gamedata.GameDatabaseHelper;
import e0.ContextCompat;
import helpers.AppVersionHelper;
import images.ImageLoader;
import models.CountryInfo;
import models.ImageInfo;
import models.MetacriticInfo;
import models.OwnershipInfo;
import params.ItemParamsFactory;
import tags.TagRepository;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.h0_2;
import com.google.android.play.core.assetpacks.l0_2;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.ReleaseTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.ItemIDStruct;
import com.belredex.obnerix.util.ImageSize;
import com.belredex.obnerix.util.ReleaseStyle;
import com.belredex.obnerix.view.CellType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class ItemListAdapter extends BaseGameCell {
    public final AppSettings settings;
    public final GameDatabaseHelper platforms;
    public final OwnershipDatabase database;
    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;
    public final LayoutInflater inflater;
    public final Drawable unselectedDrawable;
    public final Drawable selectedDrawable;
    public final Drawable arrowDrawable;
    public final RowBinder binder;
    public final int orphanColor;
    public final boolean isTablet;
    public final UserRecordTypes recordType;
    /**
     * Source of all rows; getItemCount treats null as empty, and onBindViewHolder and
     * getItemStruct both move its position, so its position is shared state between those calls.
     */
    public Cursor cursor;
    /**
     * When true, the disclosure icon shows the select/selected toggle instead of the arrow.
     */
    public boolean editMode;
    /**
     * Set only by bindCell; g inflates it for every new holder.
     */
    public int layoutResId;
    public ImageSize imageSize;
    /**
     * Selected rows as ItemIDStruct values; membership tests rely on ItemIDStruct equality, and
     * null means nothing is selected.
     */
    public Set selectedIds;

    public ItemListAdapter(
            Context context,
            Cursor cursor,
            HashSet selectedIds,
            CellType cellType,
            ItemRowClickListener clickListener,
            LongClickListener longClickListener,
            DBTypes category,
            UserRecordTypes recordType
    ) {
        super(context, cellType);
        settings = AppSettings.getInstance();
        platforms = GameDatabaseHelper.getInstance();
        database = OwnershipDatabase.instance;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.recordType = recordType;
        this.cursor = cursor;
        this.selectedIds = selectedIds;
        orphanColor = ContextCompat.getColor(context, R.color.orphanRed);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        arrowDrawable = ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_right);
        unselectedDrawable = ContextCompat.getDrawable(context, R.drawable.item_select);
        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.item_select_active);
        // Tablets get Medium images in the two grid layouts; see bindCell.
        isTablet = AppVersionHelper.isTablet(context);

        // setup binder for item adaptation
        if (settings.hidePrices) {
            binder = new PagerHelper((Object) null);
        } else {
            switch (category) {
                case ToysToLife:
                    binder = new DefaultItemBinder(null);
                    break;
                case PrintMedia:
                    binder = new CompatHelper((HelperHost) null);
                    break;
                default:
                    binder = new DefaultItemBinder((Object) null);
                    break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // A null cursor yields a count of 0, so RecyclerView asks for no positions.
        return cursor != null ? cursor.getCount() : 0;
    }

    @Override
    public final long getItemId(int position) {
        ItemIDStruct itemIDS = getItemStruct(position);
        // The ownership id wins when present, so two ownership records of the same item get
        // distinct ids; e.g. row (item 12, ownership 7) reports 7, while row (item 12, no
        // ownership) reports 12.
        return itemIDS.hasOwnershipId() ? itemIDS.ownershipId : itemIDS.itemId;
    }

    @Override
    public final int getItemViewType(int position) {
        // All rows share one view type taken from the current cellType, so after bindCell changes
        // it, RecyclerView stops reusing holders pooled under the old type.
        return cellType.ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LargeGameViewHolder vh = (LargeGameViewHolder) holder;
        // Ids are read the same way as in getItemStruct, so a missing column leaves that id at
        // ItemIDStruct's default.
        cursor.moveToPosition(position);

        ItemIDStruct itemIDS = new ItemIDStruct();
        if (cursor.getColumnCount() > 0) {
            itemIDS.itemId = cursor.getInt(0);
            if (cursor.getColumnCount() > 1) {
                itemIDS.ownershipId = cursor.getInt(1);
            }
        }
        // All three markers start hidden so a recycled holder cannot keep another row's markers;
        // the loop over subrecords shows again the ones that apply.
        vh.ownedTagView.setVisibility(View.GONE);
        vh.tradeTagView.setVisibility(View.GONE);
        vh.wishlistTagView.setVisibility(View.GONE);
        if (vh.disclosureView != null)
        {
            if (editMode)
            {
                // Selection is tested here with the struct as read from the cursor, before the
                // ownership record can replace its itemId.
                boolean selected = selectedIds != null && selectedIds.contains(itemIDS);
                vh.disclosureView.setImageDrawable(selected ? selectedDrawable : unselectedDrawable);
            }
            else
            {
                vh.disclosureView.setImageDrawable(arrowDrawable);
            }
        }

        // check for an ownership reference
        final OwnershipInfo itemOwnership = itemIDS.hasOwnershipId() ? l0_2.getOwnership(database, itemIDS.ownershipId) : null;

        // an ownership record supplies the item id
        if (itemOwnership != null) {
            // From here on, itemId comes from the ownership record, so the encyclopedia lookup and
            // the subrecord query below follow it rather than cursor column 0.
            itemIDS.itemId = itemOwnership.itemId;
        }

        // load the item record and bind if present
        int badgeShown = 0;
        ItemListRecord item = EncyclopediaDatabase.getInstance().loadItemListRecord(itemIDS.itemId, settings.filterLeadingArticles);

        // if the item is present then load relative details
        if (item != null) {
            // if they are multiselecting then show those differently
            vh.rowLayout.setBackgroundColor((selectedIds != null && selectedIds.contains(itemIDS)) ? vh.highlightedColor : vh.defaultBackground);

            // bind the image and logo
            bindBoxArt(vh, item.boxArt);
            bindConsoleArt(vh, item.platformId);
            bindCompanyLogo(vh, item.countryId);

            // let the binder fill in the text based on the ownership record
            binder.bind(itemOwnership, item, vh);

            // set the title name
            vh.firstLineView.setText(item.title);
            // The text color is reset on every bind because orphan rows set it to orphanColor and
            // holders are recycled.
            vh.firstLineView.setTextColor(vh.defaultTextColor);
            // show sub release type if present
            if (vh.releaseTypeView != null) {
                badgeShown = 0;
                // Official releases get no badge; badgeShown is the badge's visibility flag.
                if (item.releaseType != ReleaseTypes.Official.getValue()) {
                    badgeShown = 1;
                    vh.releaseTypeView.setText(platforms.getReleaseTypeName(item.releaseType));
                    vh.releaseTypeView.setBackgroundColor(ReleaseStyle.colors.backgroundColor(item.releaseType));
                    vh.releaseTypeView.setTextColor(ReleaseStyle.colors.textColor(item.releaseType));
                }
                // Visibility is set on every bind, so a badge recycled from a non-official row
                // disappears on an official one.
                vh.releaseTypeView.setVisibility(badgeShown != 0 ? View.VISIBLE : View.GONE);
            }
            // show metascore, if present
            if (vh.metascoreView != null) {
                if (settings.showMetascore && item.metacritic != null) {
                    vh.metascoreView.setScore(item.metacritic.score);
                    // A score of 0 or less hides the view even when metacritic data exists; e.g. a
                    // score of 85 shows and a score of 0 hides.
                    vh.metascoreView.setVisibility(item.metacritic.score > 0 ? View.VISIBLE : View.GONE);
                } else {
                    vh.metascoreView.setVisibility(View.GONE);
                }
            }
            // check for and display user tags
            OwnershipDatabase database = this.database;
            // Tags hang off the ownership id; a row without one clears the chips a recycled holder
            // may still show.
            if (itemIDS.hasOwnershipId()) bindTags(vh, itemIDS.ownershipId);
            else if (vh.tagsGroup != null) vh.tagsGroup.removeAllViews();
            // pull the ownership records and show marker
            ArrayList subrecords = l0_2.itemRecords(database, itemIDS.itemId);
            // Each entry's first value is a UserRecordTypes code. The marker matching this list's
            // own recordType is suppressed, so an Owned list shows only the for-sale and wishlist
            // markers that have records, while a null recordType shows all three.
            if (subrecords != null) {
                for (Pair record : (ArrayList<Pair>) subrecords) {
                    // ordinals: 0 owned, 1 for sale, 2 wishlist
                    switch (UserRecordTypes.fromInt((Integer) record.first).ordinal()) {
                        case 0:
                            if (recordType == null || recordType != UserRecordTypes.Owned)
                                vh.ownedTagView.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            if (recordType == null || recordType != UserRecordTypes.ForSale)
                                vh.tradeTagView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            if (recordType == null || recordType != UserRecordTypes.Wishlist)
                                vh.wishlistTagView.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }
        // an orphaned ownership record without an item: show it from the ownership data
        else if (itemIDS.hasOwnershipId() && itemOwnership != null) {
            // if they are multiselecting then show those differently
            vh.rowLayout.setBackgroundColor((selectedIds != null && selectedIds.contains(itemIDS)) ? vh.highlightedColor : vh.defaultBackground);

            // bind the image and logo
            bindBoxArt(vh, null);
            bindConsoleArt(vh, itemOwnership.platformId);
            bindCompanyLogo(vh, itemOwnership.countryId);
            // Tags are bound here but the subrecord markers are not, so those stay hidden from the
            // reset above.
            bindTags(vh, itemIDS.ownershipId);
            // show ownership text in flags area
            vh.statusView.setVisibility(View.VISIBLE);
            // Status text comes from the ownership mask, and the price bubble is hidden because
            // there is no item record to price.
            vh.statusView.setText(OwnershipMask.toString(itemOwnership.mask));
            vh.priceBubble.setVisibility(View.GONE);
            // give it first line with red orphaned name
            vh.firstLineView.setText(itemOwnership.title);
            vh.firstLineView.setTextColor(orphanColor);
            // hide scores and release type
            if (vh.releaseTypeView != null) {
                vh.releaseTypeView.setVisibility(View.GONE);
            }
            if (vh.metascoreView != null) {
                vh.metascoreView.setVisibility(View.GONE);
            }
        }
        if (vh.bubblesLayout != null) {
            // The bubble row collapses only when both the price bubble and the status view are
            // hidden.
            vh.bubblesLayout.setVisibility(vh.priceBubble.getVisibility() == View.GONE && vh.statusView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder g(RecyclerView parent, int viewType) {
        // Inflates whatever layout bindCell last chose; the click listener is always set, and the
        // long-click listener only when one was provided.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutResId, parent, false);
        v.setOnClickListener(clickListener);
        if (longClickListener != null) v.setOnLongClickListener(longClickListener);
        return new LargeGameViewHolder(v);
    }

    @Override
    public final void bindCell(CellType cellType) {
        // cellType is stored before the switch so getItemViewType reports the new type for holders
        // created afterwards.
        this.cellType = cellType;
        // ordinals: 1 small grid, 2 medium grid, anything else full width
        switch (cellType.ordinal()) {
            case 1:
                layoutResId = R.layout.cell_item_list_small_grid;
                imageSize = isTablet ? ImageSize.Medium : ImageSize.Thumb3;
                break;
            case 2:
                layoutResId = R.layout.cell_item_list_medium_grid;
                imageSize = isTablet ? ImageSize.Medium : ImageSize.Thumb3;
                break;
            default:
                layoutResId = R.layout.cell_item_list_full_width;
                imageSize = ImageSize.Thumb3;
                break;
        }
    }

    /**
     * Thumbnail sizes load one URL; larger sizes show the Thumb image first and then the imageSize
     * image through loadWithPreview. The blurred backdrop comes from blurHash. Null art sets the
     * placeholder and clears the blur, so a recycled holder shows no earlier image.
     */
    public final void bindBoxArt(LargeGameViewHolder vh, ImageInfo boxArt) {
        if (boxArt != null) {
            // thumbnail sizes load directly, larger ones load a thumbnail first
            if (imageSize.isThumb()) {
                final String url = ImageLoader.boxArtUrl(boxArt.filename, imageSize);
                ImageLoader.load(vh.boxArtView, glide, url);
            } else {
                final String preview = ImageLoader.boxArtUrl(boxArt.filename, ImageSize.Thumb);
                final String box = ImageLoader.boxArtUrl(boxArt.filename, imageSize);
                ImageLoader.loadWithPreview(glide, vh.boxArtView, preview, box);
            }
            ImageLoader.loadBlurred(vh.boxArtBlurView, boxArt.blurHash);
        } else {
            vh.boxArtView.setImageDrawable(ImageLoader.placeholder);
            vh.boxArtBlurView.setImageDrawable(null);
        }
    }

    /**
     * The id is resolved with getCountry, and the view is shown only when a country with an
     * imagePath is found. For example, a null id and a country without imagePath both end with the
     * view GONE, the latter after the placeholder is set. Returns early when the layout has no
     * flag view.
     */
    public final void bindCompanyLogo(LargeGameViewHolder vh, Integer companyId) {
        if (vh.countryFlagView == null) return;

        boolean validCompanyLogo = false;
        if (companyId != null) {
            final CountryInfo company = platforms.getCountry(companyId);
            if (company != null && company.imagePath != null) {
                final String logo = ImageLoader.companyLogoUrl(company.imagePath, ImageSize.Thumb2);
                ImageLoader.load(vh.countryFlagView, glide, logo);
                validCompanyLogo = true;
            } else {
                vh.countryFlagView.setImageDrawable(ImageLoader.placeholder);
            }
        }
        vh.countryFlagView.setVisibility(validCompanyLogo ? View.VISIBLE : View.GONE);
    }

    /**
     * Requires getPlatform to return a platform for every id, since imagePath is read without a
     * null check; a null imagePath falls back to the placeholder.
     */
    public final void bindConsoleArt(LargeGameViewHolder vh, int platformId) {
        final String consoleArt = platforms.getPlatform(platformId).imagePath;
        if (consoleArt != null) {
            final String consoleUrl = ImageLoader.consoleArtUrl(consoleArt, ImageSize.Thumb);
            ImageLoader.load(vh.consoleArtView, glide, consoleUrl);
        } else {
            vh.consoleArtView.setImageDrawable(ImageLoader.placeholder);
        }
    }

    /**
     * Callers pass an ownership id. The group is emptied first so chips never pile up on rebind;
     * one chip is inflated per tag id with a null parent, so addView gives it the group's default
     * layout params.
     */
    public final void bindTags(LargeGameViewHolder vh, int itemId) {
        if (vh.tagsGroup == null) return;

        vh.tagsGroup.removeAllViews();
        final int[] tags = ItemParamsFactory.getTagIds(database, itemId);
        if (tags != null) {
            for (int id : tags) {
                final MetacriticInfo tag = TagRepository.getTag(database, id);
                final Chip chip = (Chip) inflater.inflate(R.layout.ge_cell_tag, null);
                h0_2.showTagOnChip(tag, chip);
                vh.tagsGroup.addView(chip);
            }
        }
    }

    /**
     * Moves the shared cursor to the position; an absent column leaves its field at ItemIDStruct's
     * default.
     */
    public final ItemIDStruct getItemStruct(int position) {
        final ItemIDStruct itemIDS = new ItemIDStruct();
        cursor.moveToPosition(position);
        if (cursor.getColumnCount() > 0) {
            itemIDS.itemId = cursor.getInt(0);
            if (cursor.getColumnCount() > 1) {
                itemIDS.ownershipId = cursor.getInt(1);
            }
        }
        return itemIDS;
    }
}
