// Stand-in for Play Core SplitCompat internals (shrunk name e_2): a zip entry processor.
package i6;

import java.io.IOException;
import java.util.HashSet;
import java.util.zip.ZipFile;

public interface e_2 {
    void e(ZipFile zipFile, HashSet entries) throws IOException;
}
