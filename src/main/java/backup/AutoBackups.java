/*
 * Locates the restore points in the AutoBackups folder under the export directory and returns them
 * newest first.
 */
package backup;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import storage.AppStorage;

/**
 * The automatic backups (restore points) kept in the export directory.
 */
public class AutoBackups {
	public static File getAutoBackupDirectory() {
		return new File(AppStorage.getExportDir(), "AutoBackups");
	}

	/** The restore point files, newest first. */
	public static List<File> getAutoBackups() {
		File[] files = getAutoBackupDirectory().listFiles((dir, name) -> name.endsWith(".ged"));
		List<File> result = new ArrayList<>();
		// listFiles gives null when the folder is missing or unreadable, and that case yields an
		// empty list instead of null.
		if (files != null) {
			result.addAll(Arrays.asList(files));
			result.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
		}
		return result;
	}
}
