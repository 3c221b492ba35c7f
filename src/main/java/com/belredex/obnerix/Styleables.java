/*
 * Re-exports the R.styleable arrays as static fields, so views can read their attributes through
 * this class; each field is the same array object that R holds.
 */
package com.belredex.obnerix;

/** The app's declare-styleable arrays (res/values/attrs.xml). */
public final class Styleables {
	public static final int[] MetascoreView = R.styleable.MetascoreView;
	public static final int[] PriceBubbleView = R.styleable.PriceBubbleView;
	public static final int[] BarChartView = R.styleable.BarChartView;
	public static final int[] DonutChartView = R.styleable.DonutChartView;
}
