/*
 * Plain holder with no logic; callers fill the public fields directly.
 */
package models;

/**
 * A platform with its names and image.
 */
public class PlatformInfo {
	public int id;
	public String name;
	public String shortName;
	public String abbrName;
	public String imagePath;
}
