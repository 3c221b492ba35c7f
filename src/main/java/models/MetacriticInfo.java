/*
 * Plain holder whose final kind tells callers which group of fields is filled; the other fields
 * keep Java defaults.
 */
package models;

/**
 * Kind 0: an item's Metacritic score (link, score, reviews). Kind 1: a user tag (id, name,
 * colour index).
 */
public class MetacriticInfo {
	public final int kind;
	public int id;
	public String link;
	public int score;
	public int reviews;
	public String name;
	public int colorIndex;

	public MetacriticInfo(int kind) {
		this.kind = kind;
	}
}
