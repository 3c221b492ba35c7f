/*
 * Handles clicks from many different dialogs in one listener, choosing the behavior by the integer
 * type given at construction. The two Object fields carry whatever each branch needs, and each
 * branch casts them to its own expected types, so whoever creates the handler must pair a type
 * with matching objects. Branches schedule a release-day notification alarm, load a restore point,
 * open a picked list entry, start a CSV export, run a backup, change a list's sort order, switch
 * currency, jump to an overflow tab, or link an ownership record to an item. For list-style
 * dialogs the which argument is the index of the tapped entry.
 */
package com.belredex.obnerix.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import app.browse.CurrencyOptionsDialog;
import app.browse.ItemListFragment;

import c0.BigTextStyle;
import c0.NotificationBuilder;
import c0.ActivityCompat;

import com.google.android.play.core.assetpacks.o1_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.ListItem;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.GlobalAppSettingsView;
import com.belredex.obnerix.view.PrintMediaListSettingsView;
import com.belredex.obnerix.view.CurrencySettingsHost;
import com.belredex.obnerix.view.TabType;
import com.belredex.obnerix.view.ToysToLifeListSettingsView;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.items.ItemViewPager;
import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.belredex.obnerix.view.items.SelectView;

import gamedata.GameDatabaseHelper;

import tags.TagRepository;

import helpers.AppVersionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import dialogs.AlertDialogBuilder;

import ownership.OwnershipUpdater;

import app.ui.CsvExportThread;

import params.ItemParamsFactory;

import app.adapters.OrderByAdapter;

import backup.BackupNotifier;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 13 have their own case, and any other value, 14
     * included, takes the default sort-order branch.
     */
    public final int type;
    /**
     * Cast to a different type in each branch, so a mismatch with type shows up as a
     * ClassCastException at click time, not at construction.
     */
    public final Object first;
    public final Object second;

    /**
     * The arguments come in the order first, type, second, which is not the field order.
     */
    public DialogClickHandler(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                Context context = (Context) this.first;
                ItemListRecord itemListRecord = (ItemListRecord) this.second;
                // The platform is looked up through the record's platformId only to put its name
                // into the message text.
                String platformName = GameDatabaseHelper.getInstance().getPlatform(itemListRecord.platformId).name;
                // With title Alpha and platform name Beta this gives "Alpha" for Beta releases
                // today!; Locale.US fixes the formatting whatever the device locale is.
                String format = String.format(Locale.US, "\"%s\" for %s releases today!", itemListRecord.title, platformName);
                NotificationBuilder builder = new NotificationBuilder(context, "OBNERIX_CHANNEL_ID");
                Notification notification = builder.notification;
                notification.icon = R.drawable.notification;
                // The same message is used both as the short content text and as the expanded big
                // text, each passed through the length limiter.
                builder.contentTitle = NotificationBuilder.limitCharSequenceLength("Game released!");
                builder.contentText = NotificationBuilder.limitCharSequenceLength(format);
                // releaseDate holds seconds and the notification time needs milliseconds; the
                // multiplication is done on a long, so 60 seconds becomes 60000 without int
                // overflow.
                notification.when = itemListRecord.releaseDate.longValue() * 1000;
                builder.autoCancel = true;
                BigTextStyle style = new BigTextStyle();
                style.bigText = NotificationBuilder.limitCharSequenceLength(format);
                builder.setStyle(style);
                builder.priority = 0;
                // The notification is built here, before the alarm is set, and travels as an extra
                // of the broadcast intent.
                Notification built = builder.build();
                // PendingIntent.FLAG_MUTABLE exists only from API 31. Older versions add no extra
                // flag.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
                // The broadcast goes to NotificationPublisher, with the fixed id and the built
                // notification stored under these two keys.
                Intent intent = new Intent(context, NotificationPublisher.class);
                intent.putExtra("notification-id", NotificationPublisher.NOTIFICATION_ID);
                intent.putExtra("notification", built);
                // Request code 0 and the target are always the same, so a new alarm reuses this
                // PendingIntent with fresh extras.
                PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC_WAKEUP fires at wall-clock time and wakes the device.
                // Setting an alarm with the same PendingIntent cancels the earlier one.
                Object systemService = context.getSystemService("alarm");
                ((AlarmManager) systemService).set(AlarmManager.RTC_WAKEUP, itemListRecord.releaseDate.longValue() * 1000, broadcast);
                return;
            }
            case 1: {
                // Type 1 expects an Activity and the path of a restore-point file.
                Activity activity = (Activity) this.first;
                String path = (String) this.second;
                // Stays false when loadRestorePoint throws, so an exception leads to the same
                // failure dialog as a false return.
                boolean loaded = false;
                try {
                    loaded = ItemParamsFactory.loadRestorePoint(activity, path);
                } catch (Exception e) {
                    // The exception is recorded and printed before any permission handling, so it
                    // is logged even when permission is already granted.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                    // A request is made only when read access is not already granted.
                    if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        // Any failure while asking for permission is only printed, so the failure
                        // dialog below still shows.
                        try {
                            // Both branches send the same request with request code 1; the
                            // rationale branch also shows a long toast first. The result arrives
                            // in the activity's permission callback, not here.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
                                Toast.makeText(activity, "Read External Storage permission allows us to read the restore point. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
                                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                            } else {
                                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // Reached on both the success path and the exception path.
                if (!loaded) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(activity);
                    alertDialogBuilder.setTitle("Restore point failed!");
                    alertDialogBuilder.setMessage("File was unable to be loaded from this location. Try opening it from a different source (email, etc...). You might need to use Xplore app. Please check help section for more details!");
                    alertDialogBuilder.show();
                } else {
                    AppVersionHelper.onRestored(activity);
                }
                // Dismissal happens for both outcomes, after the failure dialog is shown or the
                // restore callback has run.
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                // Type 2 expects a list of ListItem entries and the Activity used to open the
                // chosen value.
                List list = (List) this.first;
                Activity activity = (Activity) this.second;
                // A which at or past the list size opens nothing, for example index 3 in a
                // three-entry list.
                if (which < list.size()) {
                    ItemParamsFactory.open(activity, ((ListItem) list.get(which)).value);
                    return;
                }
                return;
            }
            case 3: {
                // The array must hold at least three flags; only the first three are read, and
                // they are passed to the export thread in that order.
                boolean[] checked = (boolean[]) this.first;
                Activity activity = (Activity) this.second;
                boolean firstChecked = checked[0];
                boolean secondChecked = checked[1];
                boolean thirdChecked = checked[2];
                String message = activity.getResources().getString(R.string.generating_report_spreadsheet_message);
                // The progress object is built from the activity and a localized message, then
                // handed to the export thread.
                o1_2 progress = new o1_2(activity, message);
                TagRepository.setLocked(activity, true);
                // The export runs on its own thread, so this handler dismisses the dialog and
                // returns without waiting for the spreadsheet.
                new CsvExportThread(activity, firstChecked, secondChecked, thirdChecked, progress).start();
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                Activity activity = (Activity) this.first;
                Callable callable = (Callable) this.second;
                // The dialog is dismissed before the backup work starts, so it is already gone
                // while BackupNotifier runs the callable.
                dialogInterface.dismiss();
                BackupNotifier.run(activity, callable);
                return;
            }
            case 5: {
                CommonListSettingsView commonListSettingsView = (CommonListSettingsView) this.first;
                OrderByAdapter orderByAdapter = (OrderByAdapter) this.second;
                // The adapter turns the tapped index into an ordering, and the view then refreshes
                // its own label; type 7 follows the same pattern for its settings view.
                commonListSettingsView.filterSettings.orderBy = orderByAdapter.getOrderBy(which);
                commonListSettingsView.updateOrderLabel();
                return;
            }
            case 6: {
                PrintMediaListSettingsView printMediaListSettingsView = (PrintMediaListSettingsView) this.first;
                OrderByAdapter orderByAdapter = (OrderByAdapter) this.second;
                printMediaListSettingsView.filterSettings.orderBy = orderByAdapter.getOrderBy(which);
                // This view's header text is built here instead of by the view and is upper-cased,
                // so an ordering whose formal string is Title shows as ORDER BY: TITLE.
                String formalString = "Order by: " + printMediaListSettingsView.filterSettings.orderBy.toFormalString();
                printMediaListSettingsView.orderingOptionsHeader.setText(formalString.toUpperCase());
                return;
            }
            case 7: {
                ToysToLifeListSettingsView toysToLifeListSettingsView = (ToysToLifeListSettingsView) this.first;
                OrderByAdapter orderByAdapter = (OrderByAdapter) this.second;
                toysToLifeListSettingsView.filterSettings.orderBy = orderByAdapter.getOrderBy(which);
                toysToLifeListSettingsView.updateOrderLabel();
                return;
            }
            case 8: {
                CurrencyOptionsDialog currencyOptionsDialog = (CurrencyOptionsDialog) this.first;
                Country[] countries = (Country[]) this.second;
                CurrencySettingsHost currencyView = currencyOptionsDialog.currencyView;
                // which indexes the countries array directly, so the array must be in the order
                // the dialog lists the entries.
                Country country = countries[which];
                // The currency host must be the global settings view; any other host type fails
                // this cast.
                GlobalAppSettingsView globalAppSettingsView = (GlobalAppSettingsView) currencyView;
                AppSettings appSettings = globalAppSettingsView.appSettings;
                // Compares by reference, so picking the currency already in use skips the rate
                // refresh, the redraw and the broadcast. Otherwise the steps run in order: store
                // the currency, refresh the rate, redraw, then notify listeners by local
                // broadcast.
                if (country != appSettings.currency) {
                    appSettings.currency = country;
                    appSettings.refreshConversionRate();
                    globalAppSettingsView.refreshViews();
                    AppVersionHelper.sendLocalBroadcast(globalAppSettingsView, new Intent("CURRENCY_CHANGED_MESSAGE"));
                }
                return;
            }
            case 9: {
                ItemListFragment itemListFragment = (ItemListFragment) this.first;
                OrderByAdapter orderByAdapter = (OrderByAdapter) this.second;
                // The filter settings object from the fragment arguments is changed in place, then
                // saved through AppPrefs under the fragment's group and key before the list
                // reloads.
                FilterSettings filterSettings = itemListFragment.initArgs.getFilterSettings();
                filterSettings.orderBy = orderByAdapter.getOrderBy(which);
                AppPrefs.saveFilterSettings(itemListFragment.initArgs.getSettingsGroup(), itemListFragment.initArgs.getSettingsKey(), filterSettings);
                itemListFragment.reloadData();
                return;
            }
            case 10: {
                GameViewPager gameViewPager = (GameViewPager) this.first;
                ArrayList tabTypes = (ArrayList) this.second;
                // The chained assignment sets the pager's page to More and selects that same value
                // on the tab bar, so the bar stays on the overflow tab while the chosen tab's
                // fragment is shown.
                TabType selectedTab = gameViewPager.currentPage = TabType.More;
                gameViewPager.tabBar.select(selectedTab);
                // which indexes the overflow list, so entry 0 shows the first tab type the dialog
                // listed.
                gameViewPager.showFragment(GameViewPager.toTabType((TabType) tabTypes.get(which)));
                return;
            }
            case 11: {
                ItemViewPager itemViewPager = (ItemViewPager) this.first;
                ArrayList tabTypes = (ArrayList) this.second;
                // Same flow as type 10, but for the item pager, using its own tab state field and
                // its own tab conversion.
                TabType selectedTab = itemViewPager.tabBarState = TabType.More;
                itemViewPager.tabBar.select(selectedTab);
                itemViewPager.showTab(ItemViewPager.toFragmentTab((TabType) tabTypes.get(which)));
                return;
            }
            case 12: {
                ResolveItemSelectView resolveItemSelectView = (ResolveItemSelectView) this.first;
                OrderByAdapter orderByAdapter = (OrderByAdapter) this.second;
                // The order is written to the shared static search state, not to the view
                // instance, and the view then refreshes its list from that state.
                ResolveItemSelectView.getSearchState().filter.orderBy = orderByAdapter.getOrderBy(which);
                resolveItemSelectView.refreshList();
                return;
            }
            case 13: {
                SelectView selectView = (SelectView) this.first;
                ItemListRecord itemListRecord = (ItemListRecord) this.second;
                dialogInterface.dismiss();
                // The dialog is dismissed first. The search state's orphanId must be an Integer.
                OwnershipUpdater.update(selectView.ownershipDatabase, (Integer) SelectView.getSearchState().orphanId, itemListRecord.itemId, itemListRecord.categoryId, itemListRecord.platformId, itemListRecord.countryId, itemListRecord.title);
                // The broadcast goes out only after the ownership update returns, and the select
                // view finishes last.
                AppVersionHelper.sendLocalBroadcast(selectView, new Intent("OWNED_UPDATED_MESSAGE"));
                selectView.finish();
                return;
            }
            default: {
                // Handles type 14 and any other unmatched type: it writes the chosen order into
                // SelectView's static search state and reloads the items.
                SelectView selectView = (SelectView) this.first;
                OrderByAdapter orderByAdapter = (OrderByAdapter) this.second;
                SelectView.getSearchState().filter.orderBy = orderByAdapter.getOrderBy(which);
                selectView.reloadItems();
                return;
            }
        }
    }
}
