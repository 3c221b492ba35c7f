// The app's click dispatcher for a few screen buttons; the kind picks the job:
// 4 price chart button (fetch the price history off the main thread), 6 toys-to-life order-by dialog,
// 7 report toolbar back, 12 landing toolbar opens the drawer.
package com.google.android.material.textfield;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.adapters.OrderByAdapter;
import app.browse.TabbedReportFragment;

import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.util.DialogClickHandler;
import com.belredex.obnerix.view.PriceChartController;
import com.belredex.obnerix.view.ToysToLifeListSettingsView;
import com.belredex.obnerix.view.landing.LandingPageView;

/**
 * One listener class serves several screens; the kind passed with target decides which cast
 * onClick makes, so the two must always match.
 */
public final class ScreenButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ScreenButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4: {
                PriceChartController controller = (PriceChartController) target;
                // The activity is held weakly, so it can be gone by the time of the click; the
                // click is then ignored, as it is when no item is loaded.
                Activity activity = (Activity) controller.activityRef.get();
                if (activity == null || controller.item == null) return;
                // The views are swapped before the thread starts, so the chart is already showing
                // while the history loads on the thread named PriceHistory.
                controller.showChartButton.setVisibility(View.GONE);
                controller.priceChart.setVisibility(View.VISIBLE);
                new Thread(new androidx.appcompat.app.PayloadAction(controller, 19, activity), "PriceHistory").start();
                return;
            }
            case 6: {
                ToysToLifeListSettingsView settings = (ToysToLifeListSettingsView) target;
                OrderByAdapter adapter = OrderByAdapter.create(settings, DBTypes.ToysToLife, false, settings.listViewType);
                // Picking a row is handed to DialogClickHandler with this adapter; cancel passes
                // no listener, so it only closes the dialog.
                new AlertDialog.Builder(settings)
                        .setTitle("Select Order")
                        .setAdapter(adapter, new DialogClickHandler(settings, 7, adapter))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return;
            }
            case 7: {
                // getActivity is null once the fragment is detached, and the back press is then
                // skipped.
                Activity activity = ((TabbedReportFragment) target).getActivity();
                if (activity != null) activity.onBackPressed();
                return;
            }
            case 12: {
                LandingPageView landing = (LandingPageView) target;
                ((DrawerLayout) landing.binding.q).openDrawer(Gravity.START);
                return;
            }
            default:
                return;
        }
    }
}
