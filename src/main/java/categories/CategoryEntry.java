/*
 * A mutable name and value pair whose fields are set directly.
 */
package categories;

/**
 * One named value of a stats chart.
 */
public class CategoryEntry {
	public String name;
	public int value;
}
