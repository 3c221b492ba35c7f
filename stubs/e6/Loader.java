// Stand-in for Play Core SplitCompat internals: installs dex files into a class loader.
package e6;

import java.io.File;
import java.util.HashSet;

public interface Loader {
    boolean installDexFiles(ClassLoader classLoader, File file, File file2, boolean skipCheck);

    void installSecondaryDexes(ClassLoader classLoader, HashSet files);
}
