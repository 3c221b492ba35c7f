/*
 * Plain holder with no logic; callers fill the public fields directly.
 */
package ratings;

/**
 * A parental rating (parental_ratings table).
 */
public class ParentalRatingInfo {
	public int id;
	public String name;
	public String filename;
	public String blurHash;
}
