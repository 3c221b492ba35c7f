/*
 * Holder used two ways: the no-argument constructor leaves all five fields zero, and the other
 * sets only the label and icon resources.
 */
package pricing;

/**
 * Three values shown side by side: the loose, complete and new prices of a list row, or a tab's
 * label and icon.
 */
public class PriceSet {
	public int first;
	public int second;
	public int third;
	public int labelRes;
	public int iconRes;

	public PriceSet() {
	}

	public PriceSet(int labelRes, int iconRes) {
		this.labelRes = labelRes;
		this.iconRes = iconRes;
	}
}
