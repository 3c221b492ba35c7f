// Stand-in for Play Core SplitCompat internals: the split storage directories.
package splitcompat;

import java.io.File;

public interface StorageProvider {
    File getCacheDir();

    File getDataDir();

    File getDexDir();

    File getFilesDir();

    File getLibDir();

    File getOptimizedDir();
}
