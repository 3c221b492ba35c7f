// Stand-in for Play Core SplitCompat internals: installs dex files and native library paths.
package splitcompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public interface DexInstaller {
    boolean installDexFiles(ClassLoader classLoader, File optimizedDir, File dexFile, boolean skipCheck);

    void installSecondaryDexes(ClassLoader classLoader, HashSet files);

    Object[] makePathElements(Object pathList, ArrayList files, ArrayList errors);
}
