// Stand-in for MPAndroidChart's MarkerView: a view from the price-history
// marker layout drawn over the highlighted entry, shifted by getOffset().
package chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import chartutils.MPPointF;
import com.belredex.obnerix.R;
import com.github.mikephil.charting.data.Entry;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.price_history_marker_view, this, true);
    }

    /**
     * Empty, unlike MPAndroidChart, which measures and lays the view out here.
     */
    public void refreshContent(Entry entry) {
    }

    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }
}
