/*
 * Holds the activity and the list's record type and category, and turns a menu selection into the
 * matching screen launch. Scan items go to a scan screen for a result; all other items go to the
 * select screen.
 */
package menus;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.view.BarcodeScanView;
import com.belredex.obnerix.view.games.gamescan.GameScanView;
import com.belredex.obnerix.view.items.SelectView;

/**
 * Listener of a list's "add" button menu: the scan entries open the barcode or cover scan screen,
 * any other entry the select screen that adds items of the list's category as records of its type.
 */
public class MenuListenerAdapter {
    public final Activity activity;
    public final UserRecordTypes recordType;
    public final DBTypes dbType;

    public MenuListenerAdapter(Activity activity, UserRecordTypes recordType, DBTypes dbType) {
        this.activity = activity;
        this.recordType = recordType;
        this.dbType = dbType;
    }

    /**
     * Returns true for every item, so the menu treats any entry, known or not, as handled.
     */
    public boolean onMenuItemSelected(MenuItem item) {
        // the scan screens answer the list's screen with request code 1
        if (item.getItemId() == R.id.scan_barcode_item || item.getItemId() == R.id.scan_cover_item) {
            // The barcode item opens BarcodeScanView and the cover item opens GameScanView; the
            // same request code serves both.
            activity.startActivityForResult(new Intent(activity, item.getItemId() == R.id.scan_barcode_item ? BarcodeScanView.class : GameScanView.class), 1);
            return true;
        }
        Intent intent = new Intent(activity, SelectView.class);
        intent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", recordType);
        intent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", dbType);
        // the select screen keeps its mode between launches: -1 leaves orphan mode
        intent.putExtra("com.belredex.obnerix.OrphanIDMSG", -1);
        activity.startActivity(intent);
        return true;
    }
}
