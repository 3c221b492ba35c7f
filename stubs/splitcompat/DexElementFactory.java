// Stand-in for Play Core SplitCompat internals: builds dex elements.
package splitcompat;

import java.io.File;
import java.util.ArrayList;

public interface DexElementFactory {
    Object[] makeDexElements(Object classLoader, ArrayList files, File optimizedDir, ArrayList errors);
}
