/*
 * List-row tap handler shared by two screens and chosen by mode. Mode 0 treats owner as a
 * PickerDialog and toggles the tapped position in its selectedItems set. Any other mode treats
 * owner as a LandingPageView, opens the tapped category's screen and logs an analytics event.
 * Because owner is held as Object and cast per mode, a mode that does not match the owner ends in
 * a ClassCastException.
 */
package app.browse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import banner.CategoryState;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belredex.obnerix.view.landing.LandingPageView;

import java.util.HashSet;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
	public final int mode;

    public final Object owner;


	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		switch (mode) {
			default:
			{
				// Any NullPointerException inside the try block is printed, and the rest of the
				// block is skipped, including the analytics log.
				final LandingPageView owner = (LandingPageView) this.owner;

				// Taps are ignored until the owner's clickThrottle reports ready.
				if (owner.clickThrottle.tryAcquire()) {
					try {
						final CategoryState entry = (CategoryState) owner.listAdapter.getItem(position);
						final Intent intent = owner.intentForType(entry.category);
						owner.startActivity(intent);

						final Bundle params = new Bundle();

						params.putString("Category", entry.category.toString());
						params.putString("Event_Type", "Open Category");

						FirebaseAnalytics.getInstance(owner).logEvent("Landing_Page_Event", params);
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				return;
			}
			case 0:
			{
				final PickerDialog pickerDialog = (PickerDialog) owner;
				HashSet<Integer> selectedItems = pickerDialog.selectedItems;
				// A second tap on the same position removes it again, so the set holds exactly the
				// rows tapped an odd number of times.
				if (selectedItems.contains(position)) {
					selectedItems.remove(position);
				} else {
					selectedItems.add(position);
				}
			}
		}
	}

	public ItemClickListener(final Object owner, final int mode) {
		this.mode = mode;
		this.owner = owner;
	}
}
