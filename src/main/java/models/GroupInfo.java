/*
 * Plain holder with no logic; callers fill the public fields directly.
 */
package models;

/**
 * A platform group (platform_group_types): a manufacturer or a kind of platform.
 */
public class GroupInfo {
	public int id;
	public String name;
	public String description;
	public int metaId;
}
