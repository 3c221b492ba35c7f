// The app's platform click dispatcher: 3 applies or opens a platform
// filter option on the list settings screen; 4 opens the tapped collection report platform as a full-screen list.
package androidx.appcompat.widget;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.browse.CollectionReportFragment;
import app.browse.PlatformOptionsDialog;
import app.browse.SelectionState;
import app.obnerix.listing.PlatformReportListSource;
import com.belredex.obnerix.PlatformCollectionReport;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.PlatformFilterOption;
import com.belredex.obnerix.view.items.FullScreenListView;

/**
 * Behaviour is chosen by kind. Kind 3 reads target as CommonListSettingsView and payload as a
 * PlatformFilterOption. Every other kind reads target as CollectionReportFragment and payload as
 * the UserRecordTypes handed to the opened list.
 */
public final class PlatformClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public PlatformClickListener(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                CommonListSettingsView settings = (CommonListSettingsView) target;
                PlatformFilterOption option = (PlatformFilterOption) payload;
                // Clear resets platformIds to an empty list and drops the filter text, then
                // refreshes the platform label before the filter status, without opening a dialog.
                // Any other option opens PlatformOptionsDialog for that option.
                if (option == PlatformFilterOption.Clear) {
                    settings.filterSettings.platformIds = new ArrayList();
                    settings.filterSettings.platformFilterText = null;
                    settings.updatePlatformLabel();
                    settings.updateFilterStatus();
                } else {
                    new PlatformOptionsDialog(option, settings).show(settings.getSupportFragmentManager(), "platformOptions");
                }
                return;
            }
            default: {
                CollectionReportFragment fragment = (CollectionReportFragment) target;
                // The adapter position counts header rows as well as platform rows, so the loop
                // maps it back to a section and an index inside it.
                int position = fragment.reportList.getChildAdapterPosition(view);
                // Each section is one header row followed by its platform rows.
                for (Object section : fragment.sections) {
                    List items = ((SelectionState) section).items;
                    // Example: with sections of 2 and 3 platforms, rows are header, two platforms,
                    // header, three platforms. Position 4 goes to 3, fails 3 < 2 and drops to 1;
                    // in the second section it goes to 0 and opens that section's first item.
                    // Position 3 reaches 0 at the second section's check and returns on its
                    // header.
                    if (position == 0) {
                        return;
                    }
                    position--;
                    if (position < items.size()) {
                        PlatformCollectionReport report = (PlatformCollectionReport) items.get(position);
                        Intent intent = new Intent(fragment.getActivity(), FullScreenListView.class);
                        intent.putExtra("com.example.obnerix.ItemListViewInitMSG",
                                new PlatformReportListSource(report.platformID, fragment.dbType, (UserRecordTypes) payload));
                        fragment.startActivity(intent);
                        return;
                    }
                    // A position beyond the last section leaves the loop and does nothing.
                    position -= items.size();
                }
                return;
            }
        }
    }
}
