// Stand-in for Play Core SplitCompat internals (shrunk name h_2): the split file extractor.
package i6;

import java.util.HashSet;
import java.util.regex.Pattern;

public final class h_2 {
    public static final Pattern b = Pattern.compile("lib/.*\\.so");

    public final void c(b_2 source, HashSet entries, d_2 callback) {
    }
}
