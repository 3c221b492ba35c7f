/*
 * Plain holder with no logic; callers fill the public fields directly.
 */
package models;

/**
 * An image file of an item with its size and blurhash.
 */
public class ImageInfo {
	public String filename;
	public int width;
	public int height;
	public String blurHash;
}
