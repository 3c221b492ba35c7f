// Stand-in for ReLinker's loader (shrunk name dex.DexLoader; not served here): loads a native library by name.
package dex;

import android.content.Context;

public class DexLoader {
    public void load(Context context, String library, String version) {
        try {
            // Ignores the context; unlike ReLinker, it never falls back to extracting the library
            // from the APK.
            System.loadLibrary(library);
        } catch (UnsatisfiedLinkError e) {
            throw new IllegalStateException("Native library " + library + " " + version + " not found", e);
        }
    }
}
