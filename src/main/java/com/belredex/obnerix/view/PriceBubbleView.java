/*
 * Shows up to three price slots with separator icons between them, inflated from one layout.
 * bindPrices fills only the first slot with the price that matches an ownership mask. It compares
 * that price against an earlier PriceData and uses the first separator as an up or down icon when
 * the change is large enough. setPriceAndDelta instead takes text that is already formatted plus
 * an optional icon. Both binding methods hide the third slot.
 */
package com.belredex.obnerix.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import e0.ContextCompat;

import com.belredex.obnerix.R;
import com.belredex.obnerix.Styleables;
import com.belredex.obnerix.database.PriceChartingOwnership;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.util.PriceFormatter;

import pricing.PriceData;

public final class PriceBubbleView extends LinearLayout
{
	public final TextView firstPriceView;
	public final TextView secondPriceView;
	public final TextView thirdPriceView;
	
	public final ImageView firstSeparatorView;
	public final ImageView secondSeparatorView;
	public final ImageView thirdSeparatorView;

	/**
	 * The fields are looked up only after inflating into this layout, so each field refers to a
	 * child of this bubble. Each lookup is cast to the view type the fields declare.
	 */
	public PriceBubbleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// inflate view
		View.inflate(context, R.layout.price_bubble, this);
		
		// load views
		View priceView = findViewById(R.id.firstPriceTextView);
		firstPriceView = (TextView)priceView;
		priceView = findViewById(R.id.secondPriceTextView);
		secondPriceView = (TextView)priceView;
		priceView = findViewById(R.id.thirdPriceTextView);
		thirdPriceView = (TextView)priceView;
		
		View separatorView = findViewById(R.id.firstPriceSeparatorImageView);
		firstSeparatorView = (ImageView)separatorView;
		separatorView = findViewById(R.id.secondPriceSeparatorImageView);
		secondSeparatorView = (ImageView)separatorView;
		separatorView = findViewById(R.id.thirdPriceSeparatorImageView);
		thirdSeparatorView = (ImageView)separatorView;
	}
	
	private final void
	setupAttributes(AttributeSet attrs) {
		// get the attributes specified in attrs.xml using
		// the name we included in our custom view
		final TypedArray typedValueArray = getContext().getTheme().obtainStyledAttributes(
			attrs, Styleables.PriceBubbleView, 0, 0);
		
		// read
		typedValueArray.getDimension(R.styleable.PriceBubbleView_priceTextSize, 12.0f);
		
		// release
		typedValueArray.recycle();
	}
	
	/**
	 * TextView.setTextSize(float) takes scaled pixels, so dividing a pixel size by density
	 * converts it at a font scale of 1. For example, 36 px at density 3.0 gives 12.
	 */
	private final void setTextSize(final float textSize) {
		// divide the pixel dimension by the display density
		final Context context = getContext();
		final Resources resources = context.getResources();
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		final float scaledTextSize = textSize / metrics.density;
		
		// set the text size
		firstPriceView.setTextSize(scaledTextSize);
		secondPriceView.setTextSize(scaledTextSize);
		thirdPriceView.setTextSize(scaledTextSize);
	}
	
	/**
	 * Sets imageView to the neutral divider or to a direction icon, and returns true only when a
	 * direction icon was chosen, so callers can decide the separator's visibility.
	 */
	public final boolean
	updatePriceDeltaIcon(final int price,
						 final int deltaPrice,
						 final ImageView imageView) {
		
		// A zero on either side means no comparison is made.
		if (price == 0 || deltaPrice == 0) {
			// set default icon
			final Drawable priceIconDrawable = ContextCompat.getDrawable(
				getContext(), R.drawable.price_divider);
			
			imageView.setImageDrawable(priceIconDrawable);
			return false;
		}
		
		// if the new price is greater or less
		// than the previous price
		if (deltaPrice == price || Math.abs(price - deltaPrice) < 100) {
			// set default icon
			final Drawable priceIconDrawable = ContextCompat.getDrawable(
				getContext(), R.drawable.price_divider);
			
			// Differences under 100 count as unchanged. For example, 2500 against 2450 differs by
			// 50 and keeps the divider. Equal prices fall under this too, with a difference of 0.
			imageView.setImageDrawable(priceIconDrawable);
			return false;
		}
		
		// pick the icon for the direction of the price change
		final int priceDeltaDrawableResId = (
			price > deltaPrice
			? R.drawable.price_increase
			: R.drawable.price_decrease);
		
		// update the icon for this price change
		final Drawable priceIconDrawable = ContextCompat.getDrawable(
			getContext(), priceDeltaDrawableResId);
		
		// A current price above deltaPrice selects price_increase and a lower one selects
		// price_decrease. For example, 2500 against 2300 shows the increase icon.
		imageView.setImageDrawable(priceIconDrawable);
		return true;
	}

	/**
	 * The ownership bit mask is converted once and used to pick the matching price from both
	 * priceData and deltaPriceData, so the two values are compared for the same ownership kind.
	 */
	public final void
	bindPrices(final PriceData priceData,
			   final PriceData deltaPriceData,
			   final int ownership) {
		
		// get ownership
		final PriceChartingOwnership priceChartingOwnership =
			OwnershipMask.toPriceChartingOwnership(ownership);
		
		// set first price
		final int price = PriceFormatter.getOwnershipPrice(
			priceChartingOwnership, priceData);
		final String priceText = PriceFormatter.formatPrice(price);
		
		firstPriceView.setText(priceText);
		
		// The icon is set even when no change is found, but the separator is shown only when
		// updatePriceDeltaIcon returns true.
		if (deltaPriceData != null) {
			// set the delta price for the first price
			final int deltaPrice = PriceFormatter.getOwnershipPrice(
				priceChartingOwnership, deltaPriceData);
			
			// update the icon
			final boolean priceChanged = updatePriceDeltaIcon(
				price, deltaPrice, firstSeparatorView);
			
			if (priceChanged) {
				firstSeparatorView.setVisibility(View.VISIBLE);
			}
			else {
				firstSeparatorView.setVisibility(View.GONE);
			}
		}
		else {
			firstSeparatorView.setVisibility(View.GONE);
		}
		
		// hide stuff
		secondPriceView.setVisibility(View.GONE);
		thirdPriceView.setVisibility(View.GONE);
		
		secondSeparatorView.setVisibility(View.GONE);
		thirdSeparatorView.setVisibility(View.GONE);
	}
	
	/**
	 * A non-null priceDrawable fills the first separator and the second slot. This branch sets
	 * only their content, so visibility set by an earlier call is left as it was.
	 */
	public final void
	setPriceAndDelta(final String price,
					 final Drawable priceDrawable,
					 final String deltaPrice) {
		
		// set price
		firstPriceView.setText(price);
		
		if (priceDrawable != null) {
			firstSeparatorView.setImageDrawable(priceDrawable);
			secondPriceView.setText(deltaPrice);
		}
		else {
			// hide stuff
			firstSeparatorView.setVisibility(View.GONE);
			secondPriceView.setVisibility(View.GONE);
		}
		
		secondSeparatorView.setVisibility(View.GONE);
		
		thirdPriceView.setVisibility(View.GONE);
		thirdSeparatorView.setVisibility(View.GONE);
	}
}
