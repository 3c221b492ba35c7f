/*
 * Orders platform ids for sorted lists. In name mode it looks up each platform's name through the
 * database helper, and equal names, or any other mode, fall back to numeric id order so the order
 * stays total.
 */
package sorting;

import java.util.Comparator;

import gamedata.GameDatabaseHelper;
import models.PlatformInfo;

/**
 * Orders platform ids by platform name (mode 0) or by id (any other mode).
 */
public class PlatformComparator implements Comparator<Integer> {
	private final GameDatabaseHelper helper;
	private final int mode;

	public PlatformComparator(GameDatabaseHelper helper, int mode) {
		this.helper = helper;
		this.mode = mode;
	}

	@Override
	public int compare(Integer a, Integer b) {
		if (mode == 0) {
			PlatformInfo pa = helper.getPlatform(a);
			PlatformInfo pb = helper.getPlatform(b);
			// A missing platform or name compares as an empty string, so it sorts before every
			// named platform.
			String na = pa != null && pa.name != null ? pa.name : "";
			String nb = pb != null && pb.name != null ? pb.name : "";
			int c = na.compareToIgnoreCase(nb);
			if (c != 0) return c;
		}
		return Integer.compare(a, b);
	}
}
