// Stand-in for core's ResourcesCompat.FontCallback (shrunk alias, not served here).
package fonts;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface);
}
