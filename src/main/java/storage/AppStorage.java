/*
 * Resolves the app's storage paths from an Android Context, creating each working directory when
 * its path is requested. The static context, when set, takes precedence over AppSettings.context
 * for every method.
 */
package storage;

import android.content.Context;

import com.belredex.obnerix.AppSettings;

import java.io.File;

/**
 * The app's directories: the SQLite databases, a scratch directory for downloads and restores,
 * and the export and shared-image directories.
 */
public class AppStorage {
	public static Context context;

	/**
	 * Every path below goes through this method, so setting context redirects them all at once.
	 */
	private static Context context() {
		return context != null ? context : AppSettings.context;
	}

	/** Where SQLiteOpenHelper keeps the databases opened by bare name. */
	public static String getDatabaseDirectory() {
		// The database file need not exist; only its parent directory is returned.
		return context().getDatabasePath("encyclopedia.db").getParent();
	}

	public static String getDataDirectory() {
		return getDatabaseDirectory();
	}

	/** Scratch directory for downloaded and extracted files. */
	public static String getDirectory() {
		return dir(new File(context().getFilesDir(), "downloads"));
	}

	public static String getExportDir() {
		// Null when external storage is unavailable, and exports then go under the internal files
		// directory instead.
		File external = context().getExternalFilesDir(null);
		return dir(new File(external != null ? external : context().getFilesDir(), "exports"));
	}

	public static String getImageDir() {
		return dir(new File(context().getCacheDir(), "images"));
	}

	public static String joinPath(String dir, String name) {
		return new File(dir, name).getPath();
	}

	private static String dir(File file) {
		// The mkdirs result is ignored, so the path is returned whether the directory already
		// existed, was created, or could not be made.
		file.mkdirs();
		return file.getPath();
	}
}
