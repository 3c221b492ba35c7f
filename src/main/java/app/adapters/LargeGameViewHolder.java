/*
 * Holds the views of a large game row and binds price and ownership data to them. The constructor
 * looks each view up by id once. It also records the row's starting text colour, its starting
 * background colour and a highlight colour in final fields. bindPrices fills the three-price
 * bubble and hides the status line. bindOwnership shows an ownership status text and has the
 * bubble render prices for the mask, so the binder that runs last decides whether the status line
 * is visible.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.p1_2;

import pricing.PriceSet;
import com.google.android.material.chip.ChipGroup;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.util.PriceFormatter;
import com.belredex.obnerix.view.MetascoreView;
import com.belredex.obnerix.view.PriceBubbleView;
import e0.ContextCompat;
import pricing.PriceData;
import models.OwnershipInfo;

public final class LargeGameViewHolder extends p1_2 {
    public final ImageView boxArtBlurView;
    public final MetascoreView metascoreView;
    public final TextView statusView;
    public final LinearLayout bubblesLayout;
    public final ChipGroup tagsGroup;
    public final int highlightedColor;
    public final int defaultTextColor;
    public final ImageView tradeTagView;
    public final ImageView consoleArtView;
    public final TextView releaseTypeView;
    public final PriceBubbleView priceBubble;
    public final TextView firstLineView;
    public final int defaultBackground;
    public final ImageView wishlistTagView;
    public final ImageView countryFlagView;
    public final View rowLayout;
    public final ImageView boxArtView;
    public final CardView cardView;
    public final ImageView ownedTagView;
    public final ImageView disclosureView;

    public LargeGameViewHolder(View view){
        super(view);
        // Fall back to the root view when it is itself the card
        CardView card = (CardView) view.findViewById(R.id.cell_card_view);
        // isAssignableFrom also accepts subclasses of CardView; if neither lookup finds a card,
        // cardView stays null.
        if (card == null && CardView.class.isAssignableFrom(view.getClass())) {
            card = (CardView) view;
        }
        this.cardView = card;
        this.rowLayout = view.findViewById(R.id.large_game_list_row_layout);
        this.boxArtBlurView = (ImageView) view.findViewById(R.id.boxArtBlurHashImageView);
        this.boxArtView = (ImageView) view.findViewById(R.id.boxArtImageView);
        this.firstLineView = (TextView) view.findViewById(R.id.firstLineTextView);
        this.countryFlagView = (ImageView) view.findViewById(R.id.countryFlagImageView);
        this.releaseTypeView = (TextView) view.findViewById(R.id.releaseTypeLabel);
        this.statusView = (TextView) view.findViewById(R.id.statusTextView);
        this.priceBubble = (PriceBubbleView) view.findViewById(R.id.priceTextView);
        this.metascoreView = (MetascoreView) view.findViewById(R.id.metascoreView);
        this.consoleArtView = (ImageView) view.findViewById(R.id.consoleArtImageView);
        this.disclosureView = (ImageView) view.findViewById(R.id.disclosureIndicatorImageView);
        this.bubblesLayout = (LinearLayout) view.findViewById(R.id.bubblesLayout);
        this.ownedTagView = (ImageView) view.findViewById(R.id.ownedTagImage);
        this.tradeTagView = (ImageView) view.findViewById(R.id.tradeTagImage);
        this.wishlistTagView = (ImageView) view.findViewById(R.id.wishlistTagImage);
        this.tagsGroup = (ChipGroup) view.findViewById(R.id.tagsView);
        // This is read before anything in this class changes the text, so it is the colour the
        // inflated layout gives.
        this.defaultTextColor = firstLineView.getCurrentTextColor();
        // A missing background yields 0 and a ColorDrawable yields its own colour. Any other
        // drawable falls back to the foreground colour resource, since only a ColorDrawable
        // exposes a single colour. rowLayout must exist in the layout because it is read without a
        // check.
        Drawable background = rowLayout.getBackground();
        if (background == null) {
            this.defaultBackground = 0;
        } else if (background instanceof ColorDrawable) {
            this.defaultBackground = ((ColorDrawable) background).getColor();
        } else {
            Context context = view.getContext();
            this.defaultBackground = ContextCompat.getColor(context, R.color.foreground);
        }

        Context context = view.getContext();
        this.highlightedColor = ContextCompat.getColor(context, R.color.highlightedCell);

    }

    /**
     * Either argument may be null. With no current prices the whole bubble is hidden; with no
     * previous prices, plain dividers replace the change icons.
     */
    public final void bindPrices(PriceSet currentPrices, PriceSet previousPrices) {
        PriceBubbleView bubble = priceBubble;
        if (currentPrices != null) {
            bubble.setVisibility(View.VISIBLE);

            bubble.firstPriceView.setText(PriceFormatter.formatPrice(currentPrices.first));
            bubble.secondPriceView.setText(PriceFormatter.formatPrice(currentPrices.second));
            bubble.thirdPriceView.setText(PriceFormatter.formatPrice(currentPrices.third));

            ImageView second = bubble.secondSeparatorView;
            ImageView first = bubble.firstSeparatorView;
            ImageView third = bubble.thirdSeparatorView;

            if (previousPrices != null) {
                bubble.updatePriceDeltaIcon(currentPrices.first, previousPrices.first, first);
                bubble.updatePriceDeltaIcon(currentPrices.second, previousPrices.second, second);

                // Only the third comparison's result is used: false hides the third separator and
                // true shows it.
                if (!bubble.updatePriceDeltaIcon(
                        currentPrices.third,
                        previousPrices.third,
                        third
                    )
                ){
                    third.setVisibility(View.GONE);
                }
                else {
                    third.setVisibility(View.VISIBLE);
                }
            }
            else {
                // One divider drawable is shared by all three separators. The third is made
                // visible again because an earlier bind with previous prices may have hidden it.
                Context contextNonNull = bubble.getContext();
                Drawable iconDrawable = ContextCompat.getDrawable(contextNonNull, R.drawable.price_divider);
                first.setImageDrawable(iconDrawable);
                second.setImageDrawable(iconDrawable);
                third.setImageDrawable(iconDrawable);
                third.setVisibility(View.VISIBLE);
            }
        }
        else {
            bubble.setVisibility(View.GONE);
        }
        // The status line is hidden whether or not prices were shown; bindOwnership is the method
        // that shows it.
        statusView.setVisibility(View.GONE);
    }

    /**
     * ownershipInfo must be non-null because its mask is read at once. A mask of -1 hides the
     * bubble. Any other value, 0 included, shows the bubble and passes both price sets and the
     * mask to PriceBubbleView.bindPrices.
     */
    public final void bindOwnership(
        PriceData currentPrices,
        PriceData previousPrices,
        OwnershipInfo ownershipInfo
    ){
        int mask = ownershipInfo.mask;
        PriceBubbleView bubble = priceBubble;
        if (mask != -1) {
            bubble.setVisibility(View.VISIBLE);
            bubble.bindPrices(currentPrices, previousPrices, ownershipInfo.mask);
        }
        else {
            bubble.setVisibility(View.GONE);
        }
        TextView status = statusView;
        status.setVisibility(View.VISIBLE);
        // The status text is shown for every mask, -1 included.
        status.setText(OwnershipMask.toString(ownershipInfo.mask));
    }
}
