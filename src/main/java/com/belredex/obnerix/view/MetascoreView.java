package com.belredex.obnerix.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belredex.obnerix.R;
import com.belredex.obnerix.Styleables;

/**
 * Score bubble whose background colour follows the score band.
 */
public final class MetascoreView extends LinearLayout
{
	public float textSize = 12.0f;
	public final TextView scoreView;
	
	public MetascoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// inflate view
		View.inflate(context, R.layout.metascore, this);
		
		// get score view
		final View scoreView = findViewById(R.id.metascore_text_view);
		this.scoreView = (TextView)scoreView;
		
		setupAttributes(attrs);
	}
	
	/**
	 * metascoreTextSize is read as the text size in pixels, defaulting to 12.
	 */
	private final void
	setupAttributes(AttributeSet attrs) {
		// get the attributes specified in attrs.xml using
		// the name we included in our custom view
		final TypedArray typedValueArray = getContext().getTheme().obtainStyledAttributes(
			attrs, Styleables.MetascoreView, 0, 0);
		
		// read
		textSize = typedValueArray.getDimension(R.styleable.MetascoreView_metascoreTextSize, 12.0f);
		
		// release
		typedValueArray.recycle();
	}
	
	public final void
	setScore(final int score) {
		// set bubble
		int bubbleDrawableResourceId;
		// A score of 75 and up gets the great bubble, 50 to 74 the ok bubble, and anything lower,
		// negatives included, the bad one.
		if (score >= 75) {
			bubbleDrawableResourceId = R.drawable.metascore_great_bubble_background;
		}
		else if (score >= 50) {
			bubbleDrawableResourceId = R.drawable.metascore_ok_bubble_background;
		}
		else {
			bubbleDrawableResourceId = R.drawable.metascore_bad_bubble_background;
		}
		
		super.setBackgroundResource(bubbleDrawableResourceId);
		
		// set score
		final String scoreText = String.valueOf(score);
		scoreView.setText(scoreText);
		scoreView.setTypeface(scoreView.getTypeface(), Typeface.BOLD);
		scoreView.setTextColor(Color.WHITE);
		
		// divide the pixel dimension by the display density
		final Context context = getContext();
		final Resources resources = context.getResources();
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		// textSize is in pixels, and setTextSize takes scaled units: 36 px at density 3.0 gives
		// 12.
		final float scaledTextSize = textSize / metrics.density;
		scoreView.setTextSize(scaledTextSize);
	}
}
