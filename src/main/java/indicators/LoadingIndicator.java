/*
 * Lets callers toggle a ProgressBar with one boolean; setShown maps it onto the view's visibility,
 * the only behaviour added to the base class.
 */
package indicators;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/** Indeterminate progress indicator that is shown or hidden (kept in the layout when hidden). */
public class LoadingIndicator extends ProgressBar {

    public LoadingIndicator(Context context) {
        super(context);
    }

    public void setShown(boolean shown) {
        setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
    }
}
