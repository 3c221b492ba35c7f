/*
 * Routes a dialog item click to one of five actions chosen by kind; target holds the object that
 * action needs and val is the clicked index or button. Kind 0 runs a Callable and kind 1 opens a
 * social link. Kind 2 turns a platform choice into a filter on the settings view, and kind 3
 * stores a scanner platform option. Every other kind asks the landing page to prompt for a backup.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.util.Pair;

import app.browse.ConnectOptionsDialog;
import app.browse.PlatformOptionsDialog;
import app.browse.PlatformPickerDialog;

import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.ScanOption;
import com.belredex.obnerix.SocialNetwork;
import com.belredex.obnerix.database.descriptors.PlatformGroupMetaTypes;
import com.belredex.obnerix.database.descriptors.PlatformGroupTypes;
import com.belredex.obnerix.structs.FilterSettings;
import com.belredex.obnerix.view.CommonListSettingsView;
import com.belredex.obnerix.view.ScanViewHost;
import com.belredex.obnerix.view.games.gamescan.GameScanView;
import com.belredex.obnerix.view.landing.LandingPageView;

import gamedata.GameDatabaseHelper;
import models.GroupInfo;
import models.PlatformGroup;
import backup.BackupNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class GenericClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public GenericClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dlg, int val) {

        int kind = this.kind;

        Object target = this.target;

        switch (kind) {
            case 0: {
                Callable callback = (Callable) target;

                // The dialog is dismissed before the callback runs, so it closes even if the
                // callback throws; exceptions are printed and not rethrown.
                dlg.dismiss();

                if (callback != null) {
                    try {
                        callback.call();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 1: {
                ConnectOptionsDialog con = (ConnectOptionsDialog) target;

                // val is the clicked item's index, mapped to a network by SocialNetwork.fromInt.
                SocialNetwork network = SocialNetwork.fromInt(val);

                switch (network) {
                    case Twitter: {
                        con.getActivity();
                        con.openUrl("https://www.twitter.com/examplecollector");
                        return;
                    }
                    case Discord: {
                        con.openUrl("https://discord.gg/ExampleInvite");
                        return;
                    }
                    case Instagram: {
                        Context activity = con.getActivity();
                        Uri uri = Uri.parse("https://instagram.com/_u/examplecollector");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // Setting the package limits the intent to that one app, and
                        // queryIntentActivities then tells whether it is installed. If it is not,
                        // a plain VIEW intent opens the web profile in any handler.
                        intent.setPackage("com.instagram.android");

                        boolean present = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;

                        if (present) {
                            con.startActivity(intent);
                        } else {
                            con.startActivity(
                                    new Intent("android.intent.action.VIEW", Uri.parse(
                                            "https://instagram.com/examplecollector"
                                            )));
                        }
                        return;
                    }
                    case Reddit: {
                        con.openUrl("https://m.reddit.com/r/ExampleCollector/");
                        return;
                    }
                    case Facebook: {

                        Context activity = con.getActivity();

                        // Starts as the web address. That address is kept when getPackageInfo
                        // throws NameNotFoundException because the app is absent, or when a
                        // NullPointerException is hit along the way.
                        String url = "https://www.facebook.com/ExampleCollector/";

                        try {
                            PackageManager pm = activity.getPackageManager();

                            int versionCode = pm.getPackageInfo(
                                    "com.facebook.katana", 0).versionCode;

                            // Installed versions with versionCode at or above 3002850 get the
                            // facewebmodal link; older ones get the page link.
                            if (versionCode >= 3002850) {
                                url = "fb://facewebmodal/f?href=https://www.facebook.com/ExampleCollector/";
                            } else {
                                url = "fb://page/ExampleCollector";
                            }
                        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                        }

                        con.openUrl(url);

                        return;
                    }
                }
                return;
            }
            case 2: {

                PlatformOptionsDialog diag = (PlatformOptionsDialog) target;

                int index = val;

                GameDatabaseHelper database = diag.repository;

                Pair pair;

                // Ordinals 1 and 2 pick a whole group, by manufacturer or by gaming type, and
                // label the filter with the group's name. Ordinals 3 to 5 pick one platform from
                // the console, handheld or computer group and leave the label null.
                switch (diag.optionsType.ordinal()) {
                    case 1: {
                        // index is the clicked row in the list of groups for that meta type.
                        GroupInfo group = database.getGroupsByMeta(PlatformGroupMetaTypes.Manufacturer.getValue()).get(index);

                        PlatformGroup platformGroup = database.getPlatformGroup(group.id);

                        // Copied so the filter does not share the group's own list.
                        ArrayList platformIds = new ArrayList<>(platformGroup.platformIds);

                        pair = new Pair<>(platformIds, group.name);

                        break;
                    }
                    case 2: {
                        GroupInfo group = database.getGroupsByMeta(PlatformGroupMetaTypes.GamingType.getValue()).get(index);

                        PlatformGroup platformGroup = database.getPlatformGroup(group.id);

                        ArrayList platformIds = new ArrayList<>(platformGroup.platformIds);

                        pair = new Pair<>(platformIds, group.name);

                        break;
                    }
                    case 3: {
                        PlatformGroup platformGroup = database.getPlatformGroup(PlatformGroupTypes.Console.getValue());

                        ArrayList items = diag.items;

                        // diag.items, when set, replaces the group's own id list as the source the
                        // index is read from.
                        int platformId = (Integer) (items != null ? items.get(index) : platformGroup.getPlatformIds().get(index));

                        ArrayList platformIds = new ArrayList<>();

                        platformIds.add(Integer.valueOf(platformId));

                        pair = new Pair<>(platformIds, null);
                        break;
                    }
                    case 4: {
                        PlatformGroup platformGroup = database.getPlatformGroup(PlatformGroupTypes.Handheld.getValue());

                        ArrayList items = diag.items;

                        // For example, with items null and index 2, this takes the third id of the
                        // handheld group and the filter holds that one id alone.
                        int platformId = (Integer) (items != null ? items.get(index) : platformGroup.getPlatformIds().get(index));

                        ArrayList platformIds = new ArrayList<>();

                        platformIds.add(Integer.valueOf(platformId));

                        pair = new Pair<>(platformIds, null);
                        break;
                    }
                    case 5: {
                        PlatformGroup platformGroup = database.getPlatformGroup(PlatformGroupTypes.Computer.getValue());

                        ArrayList items = diag.items;

                        int platformId = (Integer) (items != null ? items.get(index) : platformGroup.getPlatformIds().get(index));

                        ArrayList platformIds = new ArrayList<>();

                        platformIds.add(Integer.valueOf(platformId));

                        pair = new Pair<>(platformIds, null);
                        break;
                    }
                    default:
                        pair = null;
                        break;
                }

                List filters = (List) pair.first;
                String label = (String) pair.second;

                CommonListSettingsView settings = (CommonListSettingsView) diag.settingsView;

                FilterSettings filterSettings = settings.filterSettings;

                // The filter is set before the two refreshes so both read the new platform ids and
                // label.
                filterSettings.platformIds = filters;
                filterSettings.platformFilterText = label;

                settings.updatePlatformLabel();
                settings.updateFilterStatus();
                return;
            }
            case 3: {
                PlatformPickerDialog pickerDialog = (PlatformPickerDialog) target;

                ScanViewHost scanView = pickerDialog.scanView;

                if (scanView != null) {
                    // val is turned into a ScanOption; a null result skips saving and applying.
                    ScanOption option = ScanOption.fromInt(val);

                    GameScanView gameView = (GameScanView) scanView;

                    if (option != null) {
                        // The option's name is saved so the choice persists, and apply writes it
                        // asynchronously.
                        SharedPreferences.Editor editor = AppPrefs.getPrefs().edit();

                        editor.putString("GEScanner.scannerPlatformOptions1", option.name());

                        editor.apply();

                        gameView.setPlatformOption(option);
                    }

                    // Marked selected even when val mapped to no option.
                    gameView.platformSelected.set(true);
                }
                return;
            }
            default: {
                LandingPageView view = (LandingPageView) target;

                BackupNotifier.promptBackup(view);

                return;
            }
        }
    }
}
