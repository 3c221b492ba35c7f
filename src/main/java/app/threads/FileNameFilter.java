/*
 * Accepts file names in one of two ways, chosen by mode: mode 0 matches the whole name against a
 * Pattern held in value, and any other mode checks a name prefix and an .apk suffix.
 */
package app.threads;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

	public final class FileNameFilter  implements FilenameFilter {
	    public final int mode;
	    public final Serializable value;

	    public FileNameFilter(Serializable value, int mode) {
	        this.mode = mode;
	        this.value = value;
	    }

	    public final boolean accept(File file, String name) {
	        int mode = this.mode;
	        Serializable value = this.value;
	        switch (mode) {
	            default: {
	                // Example: value "core" accepts "core-12.apk" but rejects "core12.apk" and
	                // "core-12.zip".
	                return name.startsWith(String.valueOf((String)value).concat("-")) && name.endsWith(".apk");
	            }
	            case 0: 
	        }
	        return ((Pattern)value).matcher(name).matches();
	    }
}
