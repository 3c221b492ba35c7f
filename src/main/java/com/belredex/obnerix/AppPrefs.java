/*
 * Stores filter settings in SharedPreferences behind an in-memory cache keyed by category and list
 * type. After the preference file changes, reload must run before loads see the new values. The
 * HTTP helpers are blocking HttpURLConnection calls. Each one passes through resolveUrl and then
 * open, which sets the timeouts. fetchString, postJson and download turn any exception into null
 * or false, print the stack trace and always disconnect.
 */
package com.belredex.obnerix;

import android.content.Context;
import android.content.SharedPreferences;

import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.view.TabType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own preferences (filter settings per list, tab order, scanner and onboarding flags)
 * and its HTTP helpers. The "serverBaseUrl" preference, when set (e.g. "http://127.0.0.1:8080"),
 * replaces the scheme and host of every URL fetched here; the shipped URLs are the default.
 */
public class AppPrefs {
	public static final String PREFS_NAME = "PREFS_OBNERIX";
	public static final String SERVER_BASE_URL = "serverBaseUrl";

	/**
	 * Filled lazily by loadFilterSettings and updated by saveFilterSettings. Every method that
	 * touches it is static synchronized, so all access holds the class lock.
	 */
	private static final Map<String, FilterSettings> filterCache = new HashMap<>();

	/**
	 * Needs AppSettings.context, which GEApplication.onCreate sets first; with a null context this
	 * call throws a NullPointerException.
	 */
	public static SharedPreferences getPrefs() {
		return AppSettings.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Drops what was read from the prefs, e.g. after a restore point was loaded. */
	public static synchronized void reload() {
		filterCache.clear();
	}

	private static String filterKey(DBTypes dbType, ObnerixEnums.CommonListViewTypes listType) {
		// For example, Games and Collection give filterSettings_Games_Collection, so each category
		// and list pair has its own entry.
		return "filterSettings_" + dbType + "_" + listType;
	}

	/**
	 * On a cache miss, the stored JSON is read. Missing or unparsable JSON falls back to
	 * FilterSettings.createDefault, which is cached but not written back. Callers receive the
	 * cached object itself, so changes they make to it show in later loads even before
	 * saveFilterSettings.
	 */
	public static synchronized FilterSettings loadFilterSettings(DBTypes dbType, ObnerixEnums.CommonListViewTypes listType) {
		String key = filterKey(dbType, listType);
		FilterSettings settings = filterCache.get(key);
		if (settings == null) {
			String json = getPrefs().getString(key, null);
			try {
				settings = json != null ? new Gson().fromJson(json, FilterSettings.class) : null;
			} catch (RuntimeException e) {
				settings = null;
			}
			if (settings == null) settings = FilterSettings.createDefault();
			filterCache.put(key, settings);
		}
		return settings;
	}

	public static synchronized void saveFilterSettings(DBTypes dbType, ObnerixEnums.CommonListViewTypes listType, FilterSettings settings) {
		String key = filterKey(dbType, listType);
		// The cache is updated first, so a load straight after sees the new object while apply
		// writes the preference in the background.
		filterCache.put(key, settings);
		getPrefs().edit().putString(key, new Gson().toJson(settings)).apply();
	}

	/** The saved tab order ("savedTabOrder"), or the default order. */
	public static ArrayList<TabType> getTabOrder() {
		String json = getPrefs().getString("savedTabOrder", null);
		ArrayList<TabType> order = null;
		try {
			order = json != null ? new Gson().fromJson(json, new TypeToken<ArrayList<TabType>>() {}.getType()) : null;
		} catch (RuntimeException e) {
			order = null;
		}
		// A stored order is used only if it has exactly as many entries as the default and no null
		// entries; otherwise the default order comes back.
		if (order == null || order.size() != TabType.defaultOrder().size() || order.contains(null)) {
			order = TabType.defaultOrder();
		}
		return order;
	}

	/** Whether the barcode scanner keeps scanning after the first code. */
	public static boolean isScanEnabled() {
		return getPrefs().getBoolean("GEScanner.continuousScan", false);
	}

	public static String resolveUrl(String url) {
		String base = AppSettings.context == null ? null : getPrefs().getString(SERVER_BASE_URL, null);
		if (base == null || base.isEmpty()) return url;
		int start = url.indexOf("://");
		int path = start < 0 ? -1 : url.indexOf('/', start + 3);
		return base + (path < 0 ? "" : url.substring(path));
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
		// Allows 15 s to connect and 30 s between reads.
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		return connection;
	}

	private static String readBody(HttpURLConnection connection) throws Exception {
		// Only 2xx codes are read: 204 / 100 is 2 and is read, while 404 / 100 is 4 and gives
		// null.
		if (connection.getResponseCode() / 100 != 2) return null;
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop. All bytes are
			// collected before they are decoded as UTF-8.
			for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** HTTP GET; the body, or null on any failure. */
	public static String fetchString(String url) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			return readBody(connection);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on both success and failure, so the connection is always released.
			if (connection != null) connection.disconnect();
		}
	}

	/** HTTP POST of a JSON object; the body, or null on any failure. */
	public static String postJson(String url, JSONObject body) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				// The body must be written and its stream closed before readBody asks for the
				// response code.
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			return readBody(connection);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}

	/** Downloads url into dir/fileName, reporting progress; false on any failure. */
	public static boolean download(String url, String dir, String fileName, ProgressListener listener) {
		HttpURLConnection connection = null;
		File target = new File(dir, fileName);
		try {
			connection = open(url);
			if (connection.getResponseCode() / 100 != 2) return false;
			// An unknown length (-1) becomes 0, so listeners then receive a total of 0.
			long total = Math.max(connection.getContentLengthLong(), 0);
			// Creates missing folders before FileOutputStream opens the target file.
			new File(dir).mkdirs();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
				byte[] buffer = new byte[65536];
				long done = 0;
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
					done += n;
					// Called after every chunk of up to 64 KiB with the total number of bytes
					// written so far.
					if (listener != null) listener.onProgress(done, total);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes a partial file. On a non-2xx reply the method returns before the file is
			// opened, so nothing is deleted there.
			target.delete();
			return false;
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
