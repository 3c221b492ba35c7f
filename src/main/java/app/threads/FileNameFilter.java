package app.threads;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

	/**
	 * Mode 0 needs a Pattern value and matches the whole name against it. Any other mode needs a
	 * String prefix and accepts "<prefix>-...apk". Example: "app" accepts "app-2.apk".
	 */
	public final class FileNameFilter  implements FilenameFilter {
	    public final int mode;
	    public final Serializable value;

	    public FileNameFilter(Serializable serializable, int n) {
	        this.mode = n;
	        this.value = serializable;
	    }

	    public final boolean accept(File file, String string) {
	        int n = this.mode;
	        Serializable serializable = this.value;
	        switch (n) {
	            default: {
	                return string.startsWith(String.valueOf((String)serializable).concat("-")) && string.endsWith(".apk");
	            }
	            case 0: 
	        }
	        return ((Pattern)serializable).matcher(string).matches();
	    }
}
