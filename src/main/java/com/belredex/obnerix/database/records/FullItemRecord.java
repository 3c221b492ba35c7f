/*
 * Holds the fields that Gson fills from the updates_items reply, matching each JSON key to a field
 * name exactly, so renaming a field (co_op included) silently drops its value. Boxed Integer
 * fields stay null when a key is missing, while primitive fields fall back to 0 or false. The
 * nested classes mirror the nested objects and arrays of the reply.
 */
package com.belredex.obnerix.database.records;

import java.util.List;

/**
 * One complete encyclopedia item as delivered by the item delta sync.
 */
public class FullItemRecord {
	public int itemID;
	public int categoryID;
	public long releaseDate;
	public int platformID;
	public int releaseType;
	public long createdAt;
	public long updatedAt;
	public Integer parentID;
	public Integer countryID;
	public Integer vgpcID;
	public Integer tgdbID;
	public Integer metacriticID;
	public List<Title> titles;
	public String overview;
	public List<Integer> pubs;
	public List<Integer> devs;
	public List<Integer> genres;
	public GameSpecific gameSpecific;
	public Metacritic metacritic;
	public List<Image> images;
	public List<Document> documents;
	public List<String> upcs;

	public static class Title {
		public int type;
		public String title;
	}

	public static class GameSpecific {
		public Integer ratingID;
		public Integer players;
		public boolean co_op;
	}

	public static class Metacritic {
		public int id;
		public String link;
		public Integer score;
		public Integer reviews;
	}

	public static class Image {
		public String file;
		public int width;
		public int height;
		public int type;
		public String blurhash;
	}

	public static class Document {
		public String file;
	}
}
