/*
 * Plain holder with no logic; callers fill and read the public fields directly.
 */
package models;

/**
 * The play progress of an item (completeness table).
 */
public class CompletenessInfo {
	public float progress;
	public boolean beat;
	public boolean playing;
}
