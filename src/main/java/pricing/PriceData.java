/*
 * Plain holder with no logic; all prices are ints and path is a free string.
 */
package pricing;

/**
 * One item's prices in cents (prices table of the price database).
 */
public class PriceData {
	public int loosePrice;
	public int completePrice;
	public int newPrice;
	public int boxPrice;
	public int manualPrice;
	public int gameAndBoxPrice;
	public String path;
}
