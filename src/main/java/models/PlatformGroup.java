/*
 * Holder whose platformIds list starts empty; the getter returns that same list, not a copy.
 */
package models;

import java.util.ArrayList;

/**
 * The platforms of one group.
 */
public class PlatformGroup {
	public int groupId;
	public ArrayList<Integer> platformIds = new ArrayList<>();

	public ArrayList<Integer> getPlatformIds() {
		return platformIds;
	}
}
