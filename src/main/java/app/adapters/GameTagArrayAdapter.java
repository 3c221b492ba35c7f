/*
 * Adapts a list of boxed Integer ids for an ArrayAdapter-backed view, drawing each id either as a
 * compact game row or, in the mode the constructor selects (viewType 1), as a checkable tag chip.
 * In chip mode, getItemId returns the id itself. getView then resolves the tag through the
 * ownership database, draws it on a Chip, and checks the chip when the id is in the dataSource
 * set. Chip listeners are attached once per inflated view and find their row through the chip's
 * tag, which getView refreshes on every bind. TagLongClickListener reaches back into
 * requestManager to open the edit/delete dialog.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.browse.TagSaveCallback;
import app.ui.list.CheckedChangeListener;

import com.bumptech.glide.RequestManager;
import com.google.android.material.chip.Chip;
import com.google.android.material.internal.h0_2;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.util.ImageSize;
import gamedata.GameDatabaseHelper;
import tags.TagRepository;
import images.ImageLoader;
import models.ImageInfo;
import events.ClickDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class GameTagArrayAdapter extends ArrayAdapter {
    public static final int VIEW_TYPE_GAME = 0;
    /**
     * Both hold the TagSaveCallback instances given to the constructor; requestManager is what
     * TagLongClickListener reads, and a null one means a long press opens no dialog.
     */
    public final Object settings, requestManager;
    public final int viewType;
    /**
     * Captured once when the adapter is created; in chip mode it is passed to TagRepository to
     * resolve each tag id.
     */
    public final Object database = OwnershipDatabase.instance;
    /**
     * Set of tag ids drawn as checked; it stays an empty set when the constructor gets null tags,
     * so contains() in getView never runs on null.
     */
    public Object dataSource = new HashSet<>();

    public GameTagArrayAdapter(
            Context context,
            TagSaveCallback settings,
            TagSaveCallback requestManager,
            ArrayList items,
            Set tags
    ) {
        // Resource id -1 is passed because getView inflates its own layouts for both row kinds.
        super(context, -1, items);
        // Fixed at 1, which selects the tag-chip path in both getItemId and getView.
        viewType = 1;
        this.settings = settings;
        this.requestManager = requestManager;
        if (tags != null) {
            // The caller's set itself is kept, not copied, so later changes to it show up on the
            // next getView.
            dataSource = tags;
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (viewType) {
            case VIEW_TYPE_GAME:
                return super.getItemId(position);
            case 1:
                // Items are boxed Integer ids, so the row id is the tag id; e.g. an item 42
                // reports id 42 at whatever position it sits.
                return ((Integer) getItem(position)).intValue();
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = this.viewType;
        final Object database = this.database;
        final Object dataSource = this.dataSource;
        switch (viewType) {
            case VIEW_TYPE_GAME:
                final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.row_minimal_game, parent, false);
                }
                final Integer itemId = (Integer) getItem(position);
                // The record is loaded on every bind; a null record leaves the title blank and
                // clears the console art below.
                final ItemListRecord game = ((EncyclopediaDatabase) dataSource).loadItemListRecord(itemId, ((AppSettings) settings).filterLeadingArticles);

                final ImageView boxArtImageView = (ImageView) convertView.findViewById(R.id.boxArtImageView);
                final Object manager = requestManager;
                // Box art is only requested when a record exists and it carries box art.
                if (game != null) {
                    final ImageInfo boxArt = game.boxArt;
                    if (boxArt != null) {
                        final String url = ImageLoader.boxArtUrl(boxArt.filename, ImageSize.Thumb);
                        ImageLoader.load(boxArtImageView, (RequestManager) manager, url);
                    }
                }
                // set the title-game name view to name of the game
                final TextView firstLineView = (TextView) convertView.findViewById(R.id.firstLineTextView);
                if (game != null) {
                    firstLineView.setText(game.title);
                } else {
                    firstLineView.setText("");
                }
                final ImageView consoleArtImageView = (ImageView) convertView.findViewById(R.id.consoleArtImageView);
                if (game != null) {
                    final String consoleArt = ((GameDatabaseHelper) database).getPlatform(game.platformId).imagePath;

                    if (consoleArt != null) {
                        final String url = ImageLoader.consoleArtUrl(consoleArt, ImageSize.Thumb);
                        ImageLoader.load(consoleArtImageView, (RequestManager) manager, url);
                    } else {
                        consoleArtImageView.setImageDrawable(null);
                    }
                } else {
                    consoleArtImageView.setImageDrawable(null);
                }
                // In this row kind the three ownership markers are always hidden; each is
                // null-checked so a layout without one still binds.
                final ImageView ownedTagImage = (ImageView) convertView.findViewById(R.id.ownedTagImage);
                final ImageView tradeTagImage = (ImageView) convertView.findViewById(R.id.tradeTagImage);
                final ImageView wishlistTagImage = (ImageView) convertView.findViewById(R.id.wishlistTagImage);
                if (ownedTagImage != null) {
                    ownedTagImage.setVisibility(View.GONE);
                }
                if (tradeTagImage != null) {
                    tradeTagImage.setVisibility(View.GONE);
                }
                if (wishlistTagImage != null) {
                    wishlistTagImage.setVisibility(View.GONE);
                }
            return convertView;
        default:
            final LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Listeners are attached only to newly inflated views; a recycled view already has
            // them, and they identify the row through the chip tag set below.
            if (convertView == null) {
                convertView = inflater2.inflate(R.layout.cell_tag, parent, false);

                // setup the chip listeners
                final Chip tagChip = (Chip) convertView.findViewById(R.id.tagView);
                tagChip.setOnCheckedChangeListener(new CheckedChangeListener(this, 1, tagChip));
                tagChip.setOnClickListener(new ClickDispatcher(this, 5, tagChip));
                tagChip.setOnLongClickListener(new TagLongClickListener(this, tagChip));
            }
            // A NullPointerException anywhere in the lookup is printed and the view is returned as
            // far as it was filled, so one bad tag does not abort the list.
            try {
                final Integer id = (Integer) getItem(position);
                final Chip chip = (Chip) convertView.findViewById(R.id.tagView);
                // The tag is set before setChecked so that any listener fired by the checked-state
                // change, and later the long-click listener, reads this row's id.
                chip.setTag(id);
                h0_2.showTagOnChip(TagRepository.getTag((OwnershipDatabase) database, id), chip);
                // Checked state comes only from dataSource membership on every bind, so a recycled
                // chip never keeps the previous row's state.
                chip.setChecked(((Set) dataSource).contains(id));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return convertView;
    }
    }
}
