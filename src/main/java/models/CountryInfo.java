/*
 * Plain holder with no logic; callers fill the public fields directly.
 */
package models;

/**
 * A country: name, ISO code and flag image.
 */
public class CountryInfo {
	public int id;
	public String name;
	public String countryCode;
	public String imagePath;
	public String blurHash;
}
