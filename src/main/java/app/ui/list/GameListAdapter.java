/*
 * Shows a list of game ids as rows. g inflates row_minimal_game, attaches any click and long-click
 * listeners, and wraps the view in a LargeGameRowHolder. f fills a holder for the id at a position
 * with the game's title and box art, its platform image, its owned, for-sale and wishlist tags,
 * and a highlight when the id is in selectedIds. a reports the size of items, and f reads items,
 * selectedIds and the settings each time it binds, so changes show on the next bind.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.ItemRowClickListener;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.o0_2;
import androidx.recyclerview.widget.p1_2;

import app.browse.LongClickListener;

import com.bumptech.glide.RequestManager;
import com.google.android.play.core.assetpacks.l0_2;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.util.ImageSize;

import gamedata.GameDatabaseHelper;

import images.ImageLoader;

import models.ImageInfo;

import java.util.ArrayList;
import java.util.Set;

public final class GameListAdapter extends o0_2 {

    /**
     * Both colours are resolved once in the constructor from the context's colour resources.
     */
    public final int foregroundColor, highlightColor;

    public RequestManager imageRequests;
    public ArrayList<Integer> items;

    /**
     * Null means no row is highlighted.
     */
    public Set<Integer> selectedIds;

    public final View.OnClickListener clickListener;
    public final View.OnLongClickListener longClickListener;

    /**
     * Shared instances are obtained once, at construction.
     */
    public final GameDatabaseHelper userCollection = GameDatabaseHelper.getInstance();
    public final AppSettings settings = AppSettings.getInstance();
    public final EncyclopediaDatabase database = EncyclopediaDatabase.getInstance();
    public final OwnershipDatabase recordFlags = OwnershipDatabase.instance;

    public GameListAdapter(Context context, ArrayList<Integer> items, ItemRowClickListener clickListener, LongClickListener longClickListener) {
        imageRequests = com.bumptech.glide.Glide.getRetriever(context).get(context);
        this.items = items;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;

        foregroundColor = e0.ContextCompat.getColor(context, R.color.foreground);

        highlightColor = e0.ContextCompat.getColor(context, R.color.highlightedCell);

        int orphanColor = e0.ContextCompat.getColor(context, R.color.orphanRed);
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final void f(p1_2 viewHolder, int position) {
        final LargeGameRowHolder holder = (LargeGameRowHolder)viewHolder;
        int gameId = items.get(position);

        // A holder bound again would keep tags from its previous game, since the code below only
        // ever makes tags visible, so all three are hidden first.
        holder.ownedTag.setVisibility(View.GONE);
        holder.tradeTag.setVisibility(View.GONE);
        holder.wishlistTag.setVisibility(View.GONE);

        Set<Integer> ids = selectedIds;
        boolean isSelected;
        if (ids != null && ids.contains(gameId)) {
            isSelected = true;
        }
        else {
            isSelected = false;
        }

        int rowColor;

        if (isSelected) {
            rowColor = highlightColor;
        }
        else {
            rowColor = foregroundColor;
        }

        holder.rowLayout.setBackgroundColor(rowColor);

        // The current setting is read on every bind and passed to the record loader.
        boolean filterLeadingArticles = settings.filterLeadingArticles;
        ItemListRecord game = database.loadItemListRecord(gameId, filterLeadingArticles);

        boolean hasImage = false;

        // A missing record or box art falls back to the placeholder below, so a reused holder
        // never keeps an earlier game's image.
        if (game != null) {
            ImageInfo image = game.boxArt;
            if (image != null) {
                String url = image.filename;
                url = ImageLoader.getBoxArtUrl(url, ImageSize.Thumb);
                ImageLoader.load(holder.boxArt, imageRequests, url);
                hasImage = true;
            }
        }

        if (hasImage == false) {
            holder.boxArt.setImageDrawable(ImageLoader.placeholder);
        }

        // An unknown id shows an empty title rather than leaving the previous text.
        if (game != null) {
            holder.titleText.setText(game.title);
        }
        else {
            holder.titleText.setText("");
        }

        {
            // The flag is reused for the platform image, with the same placeholder fallback.
            hasImage = false;

            // Find a platform image.
            if (game != null) {
                // getPlatform must return a record for every platformId. Only its imagePath may be
                // null.
                String url = userCollection.getPlatform(game.platformId).imagePath;
                if (url != null) {
                    url = ImageLoader.getImageUrl(url, ImageSize.Thumb);
                    ImageLoader.load(holder.consoleArt, imageRequests, url);
                    hasImage = true;
                }
            }

            if (hasImage == false) {
                holder.consoleArt.setImageDrawable(ImageLoader.placeholder);
            }
        }

        // Look up the user record types stored for this game.
        ArrayList typeIndexPairs = l0_2.itemRecords(recordFlags, gameId);

        // No pairs means the game has no records, so all tags stay hidden.
        if (typeIndexPairs != null) {
            // Show the tag of each retrieved record type.
            for (Pair typeIndexPair : (ArrayList<Pair>) typeIndexPairs) {
                // The first element of each pair is the record type's integer code. Types other
                // than the three below show no tag.
                UserRecordTypes type = UserRecordTypes.fromInt((Integer) typeIndexPair.first);

                switch (type) {
                    case Owned: {
                        holder.ownedTag.setVisibility(View.VISIBLE);
                        break;
                    }

                    case ForSale: {
                        holder.tradeTag.setVisibility(View.VISIBLE);
                        break;
                    }

                    case Wishlist: {
                        holder.wishlistTag.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final p1_2 g(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_minimal_game, parent, false);
        // The same listener instances are shared by every row this adapter creates.
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        if (longClickListener != null) {
            view.setOnLongClickListener(longClickListener);
        }
        return new LargeGameRowHolder(view);
    }
}
