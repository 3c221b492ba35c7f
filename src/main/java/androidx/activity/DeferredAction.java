/*
 * Dispatches one Runnable to one of many unrelated jobs, chosen by an integer kind fixed at
 * construction: UI refreshes, back handling, lifecycle events, scanner feedback, launch routing, a
 * backup prompt and a collection report. Each case casts the stored target to the type it needs
 * and returns when its work is done, so the cases share nothing but two locals, result and
 * ownedMask. Several cases read singletons such as the databases, settings and preferences. Case
 * 18 builds its report on the calling thread and posts the grouped result to the UI thread. The
 * caller must pair kind with a matching target type, because nothing checks this before run.
 */
package androidx.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Vibrator;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.PayloadAction;
import androidx.core.util.Pair;
import androidx.lifecycle.ProcessLifecycleOwner;

import behaviors.SideSheetSettler;

import app.browse.CollectionReportFragment;
import app.browse.DelayedTextTask;
import app.browse.ItemListFragment;
import app.browse.SearchTextWatcher;
import app.browse.SelectionState;
import app.scan.BarcodeFrameDetector;
import app.threads.UpdateThread;

import callbacks.ActionCallback;
import comparators.IndexedComparator;
import installer.ScannerDataInstaller;
import helpers.AppVersionHelper;
import images.ImageLoader;
import work.PrefetchScheduler;
import store.TaskExecutor;
import indicators.LoadingIndicator;
import sheetstate.SheetStateHelper;
import models.GroupInfo;
import models.ImageInfo;

import com.github.appintro.AppIntroBase;
import com.google.android.material.internal.h0_2;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.play.core.assetpacks.l0_2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.DatabaseDownloader;
import com.belredex.obnerix.GEApplication;
import com.belredex.obnerix.PlatformCollectionReport;
import com.belredex.obnerix.PlatformCollectionReport.PlatformCountryReport;
import com.belredex.obnerix.PlatformCollectionReport.ReleaseTypeReport;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.AbstractDatabaseHelper;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.ImageTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.util.ActionBarButtons;
import com.belredex.obnerix.util.ApplicationLifecycle;
import com.belredex.obnerix.util.ImageSize;
import com.belredex.obnerix.view.BarcodeDetectionProcessor;
import com.belredex.obnerix.view.BarcodeScanView;
import com.belredex.obnerix.view.LaunchActivity;
import com.belredex.obnerix.view.games.gamescan.GameScanView;
import com.belredex.obnerix.view.items.DetailView;
import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.belredex.obnerix.view.items.SelectView;
import com.belredex.obnerix.view.items.SingleConfirmationView;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.belredex.obnerix.view.onboarding.ObnerixAppIntro;
import com.belredex.obnerix.view.onboarding.ReleaseNotesAppIntro;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backup.BackupNotifier;
import backup.AutoBackups;

/**
 * Runs one of several deferred actions on {@link #target}; {@link #kind} selects which one.
 */
public final class DeferredAction implements Runnable {
    /**
     * Any value not matched by a case, including 3 and 7, falls through to the default branch.
     * That branch casts target to SingleConfirmationView.
     */
    public final int kind;
    /**
     * Typed as Object, so any target can be stored; the cast at the start of each case in run is
     * the only type check.
     */
    public final Object target;

    /**
     * target must be the type that the branch for kind casts target to. Otherwise run throws
     * ClassCastException.
     */
    public DeferredAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every case ends in a return, so no case falls through to the next and nothing after the
     * switch runs; the cast at the head of each case is where a mismatched target fails.
     */
    @Override
    public final void run() {
        // result starts true and is reused as a flag. In case 17 it means the release notes should
        // be shown; in case 22 it means thumbnails were found. Those branches clear it when
        // needed.
        boolean result = true;
        // ownedMask is 1 and only case 18 reads it, as the ownership bit for unique-item counts: a
        // row with ownership_mask 7 passes (7 & 1 = 1), one with 2 does not (2 & 1 = 0).
        Integer ownedMask = 1;
        switch (this.kind) {
            // Cases 0, 1, 2 and 5 each forward to one call on the target and read no other state
            // here.
            case 0:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 1:
                ComponentDialog.fallbackOnBackPressed((ComponentDialog) this.target);
                return;
            case 2:
                ((OnBackPressedDispatcher) this.target).onBackPressed();
                return;
            // Both checks read the counters when this runs, not when it was posted, so a counter
            // that rose above zero in between suppresses that event; ON_STOP can still be sent on
            // a run that sends no ON_PAUSE if pauseSent was already true.
            case 4:
                ProcessLifecycleOwner lifecycleOwner = (ProcessLifecycleOwner) this.target;
                h0_2.checkNotNullParameter("this$0", lifecycleOwner);
                // ON_PAUSE is dispatched before ON_STOP is checked. ON_STOP also needs pauseSent, which
                // only this branch or earlier state sets, so a stop is never sent before a pause.
                if (lifecycleOwner.resumedCounter == 0) {
                    lifecycleOwner.pauseSent = true;
                    lifecycleOwner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
                }
                if (lifecycleOwner.startedCounter == 0 && lifecycleOwner.pauseSent) {
                    lifecycleOwner.registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
                    // stopSent is set only after ON_STOP has been dispatched.
                    lifecycleOwner.stopSent = true;
                    return;
                }
                return;
            case 5:
                ((AppIntroBase) this.target).goToNextSlide();
                return;
            case 6:
                PrefetchScheduler prefetchScheduler = (PrefetchScheduler) this.target;
                // getClass makes a null target throw NullPointerException here, before anything is
                // queued.
                prefetchScheduler.getClass();
                // The ActionCallback runs on the scheduler's executor, not on the thread that runs
                // this Runnable.
                ActionCallback actionCallback = new ActionCallback(prefetchScheduler, 6);
                ((TaskExecutor) prefetchScheduler.executor).execute(actionCallback);
                return;
            case 8:
                SideSheetSettler sideSheetSettler = (SideSheetSettler) this.target;
                // settling is cleared before the sheet is checked, so another settle can be
                // scheduled from inside settle or s.
                sideSheetSettler.settling = false;
                // The settler holds its behavior untyped and it is cast here; when the drag helper
                // is present and ready, settle on the settler does the work instead of calling s.
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sideSheetSettler.behavior;
                SheetStateHelper sheetStateHelper = sideSheetBehavior.viewDragHelper;
                // When the helper is missing or not ready, the sheet is settled only if state is 2.
                // Otherwise nothing moves.
                if (sheetStateHelper == null || !sheetStateHelper.isReady()) {
                    if (sideSheetBehavior.state == 2) {
                        sideSheetBehavior.s(sideSheetSettler.sheet);
                        return;
                    }
                    return;
                }
                sideSheetSettler.settle(sideSheetSettler.sheet);
                return;
            case 9:
                ((com.google.android.material.textfield.d_2) this.target).t(true);
                return;
            case 10:
                com.google.android.material.textfield.DropdownMenuEndIconDelegate dropdownDelegate = (com.google.android.material.textfield.DropdownMenuEndIconDelegate) this.target;
                boolean isPopupShowing = dropdownDelegate.autoCompleteTextView.isPopupShowing();
                // setEndIconChecked receives the current popup state before dropdownPopupDirty is
                // updated. Any read of dropdownPopupDirty inside setEndIconChecked still sees the
                // previous state.
                dropdownDelegate.setEndIconChecked(isPopupShowing);
                dropdownDelegate.dropdownPopupDirty = isPopupShowing;
                return;
            case 11:
                LoadingIndicator loadingIndicator = (LoadingIndicator) this.target;
                // The indicator is hidden, not removed.
                loadingIndicator.setShown(false);
                return;
            case 12:
                // The payload is the downloader that case 13 passed to the UpdateThread; clearing
                // stopped here reopens that guard so the next case 13 run can start a new update.
                DatabaseDownloader databaseDownloader = (DatabaseDownloader) ((UpdateThread) this.target).payload;
                databaseDownloader.stopped = false;
                // The toast appears when either database version is below 1. Once both are at
                // least 1, nothing is shown.
                if (!((EncyclopediaDatabase.getInstance().getVersion() < 1 || GameDatabase.getInstance().getVersion() < 1) ? false : result)) {
                    // For example, an encyclopedia version of 0 with a game version of 3 reaches
                    // this toast, since one version below 1 is enough; the toast uses the context
                    // stored on the downloader.
                    Toast.makeText(databaseDownloader.context, "OBNERIX needs a data connection or WiFi so it can update its metadata!", Toast.LENGTH_LONG).show();
                    return;
                }
                return;
            case 13:
                ApplicationLifecycle applicationLifecycle = (ApplicationLifecycle) this.target;
                applicationLifecycle.getClass();
                // Unlike the activity lookup further down, the update start, restore point and
                // conversion-rate refresh run on every call, whatever foreground holds; getClass
                // above throws for a null target before any of it.
                DatabaseDownloader downloader = DatabaseDownloader.instance;
                // stopped guards against starting a second UpdateThread. It stays true until case
                // 12 clears it, so further calls do not start another thread while one is pending.
                if (!downloader.stopped) {
                    downloader.stopped = true;
                    new UpdateThread(downloader).start();
                }
                // A restore point in the auto-backup directory is made only when
                // l0_2.hasAnyRecords returns true for the ownership database; the same check
                // decides the reminder later when no notice time is stored.
                if (l0_2.hasAnyRecords(OwnershipDatabase.instance)) {
                    BackupNotifier.createRestorePoint(AutoBackups.getAutoBackupDirectory(), true);
                }
                AppSettings.getInstance().refreshConversionRate();
                // The activity search and the backup prompt run only while foreground is false;
                // when it is true the call ends after the three steps above.
                if (!applicationLifecycle.foreground) {
                    Object latestActivity = null;
                    // Take the newest tracked activity, dropping null entries from the end
                    while (GEApplication.activityRefs.size() > 0) {
                        if (GEApplication.activityRefs.get(GEApplication.activityRefs.size() - 1) != null) {
                            latestActivity = ((WeakReference) GEApplication.activityRefs.get(GEApplication.activityRefs.size() - 1)).get();
                            break;
                        } else {
                            ArrayList refs = GEApplication.activityRefs;
                            refs.remove(refs.size() - 1);
                        }
                    }
                    // latestActivity stays null when the list runs empty or when the newest
                    // non-null WeakReference has already been cleared; in the second case that
                    // stale entry stays in the list, and the reflection fallback below is tried.
                    Activity activity = (Activity) latestActivity;
                    if (activity == null) {
                        // Fall back to the framework's activity records, skipping the launch screen
                        Activity found = null;
                        try {
                            // The reflection lookup can fail on any platform build that lacks
                            // these members. Any exception is only logged, and activity stays
                            // null.
                            Class<?> cls = Class.forName("android.app.ActivityThread");
                            // currentActivityThread is a static method, hence the null receiver;
                            // the mActivities field of the returned object is then read as a Map
                            // whose values are the per-activity records checked below.
                            Object invoke = cls.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
                            Field declaredField = cls.getDeclaredField("mActivities");
                            declaredField.setAccessible(true);
                            Map<Object, Object> map = (Map) declaredField.get(invoke);
                            if (map != null) {
                                // This takes the first record in the map's iteration order that is
                                // not paused and whose activity is not a LaunchActivity.
                                for (Object record : map.values()) {
                                    Class<?> recordClass = record.getClass();
                                    Field pausedField = recordClass.getDeclaredField("paused");
                                    pausedField.setAccessible(true);
                                    Field activityField = recordClass.getDeclaredField("activity");
                                    activityField.setAccessible(true);
                                    Activity candidate = (Activity) activityField.get(record);
                                    if (!pausedField.getBoolean(record) && !(candidate instanceof LaunchActivity)) {
                                        found = candidate;
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.d("ActivityLifecycle", "Error getting current activity.", e);
                        }
                        // found is still null when the map is null or empty, when every record is
                        // paused or holds a LaunchActivity, or when any lookup threw.
                        activity = found;
                    }
                    if (activity != null) {
                        // backupShown is checked while holding the lock, so concurrent runs cannot
                        // both go on to show a prompt. The reminder is only considered when
                        // tryShow returns false.
                        synchronized (applicationLifecycle) {
                            if (applicationLifecycle.backupShown) {
                                return;
                            }
                            if (!applicationLifecycle.tryShow(activity, true)) {
                                // A missing backupNotification key leaves overdue null; contains
                                // is checked first, so the 0 default of getLong is never used.
                                SharedPreferences prefs = AppPrefs.getPrefs();
                                Boolean overdue = null;
                                if (prefs.contains("backupNotification")) {
                                    Long now = Long.valueOf(System.currentTimeMillis());
                                    Long lastNotified = Long.valueOf(prefs.getLong("backupNotification", 0L));
                                    // Milliseconds to days
                                    float elapsedDays = ((float) (now.longValue() - lastNotified.longValue())) * 1.1574074E-8f;
                                    // The factor is 1/86,400,000, so a gap of 1,209,600,000 ms
                                    // gives 14.0 days and counts as overdue, while 1,123,200,000
                                    // ms gives 13.0 days and does not.
                                    boolean isOverdue = elapsedDays >= 14;
                                    overdue = Boolean.valueOf(isOverdue);
                                }
                                // When no backupNotification time is stored, l0_2.hasAnyRecords
                                // alone decides whether to show the reminder.
                                if (overdue == null ? l0_2.hasAnyRecords(OwnershipDatabase.instance) : overdue.booleanValue()) {
                                    BackupNotifier.show(activity, "Has it been a while since you've backed up your collection? If you choose not to do it now, you can always do so from the main side menu - export page. Auto backups can also be found in the Auto Backups side menu. \nCheck the help page for more tips!", null);
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                    }
                    // Reached only when no activity was found, because every path through the
                    // synchronized block returns; the failure goes to the Crashlytics log and no
                    // prompt is shown.
                    FirebaseCrashlytics.getInstance().log("Failed to get activity in ApplicationLifecycle!");
                    return;
                }
                return;
            case 14:
                ((ImageButton) this.target).setImageDrawable(ImageLoader.placeholder);
                return;
            case 15:
                BarcodeScanView barcodeScanView = (BarcodeScanView) this.target;
                // focusRect is read again from the camera preview on every run and stored on the
                // view, so a null result also replaces any earlier rectangle, even though the
                // detector's crop then stays as it was.
                barcodeScanView.focusRect = barcodeScanView.cameraPreview.getFocusRect();
                // Crop parameters are updated only when a focus rectangle exists. Otherwise the
                // detector keeps its previous crop.
                if (barcodeScanView.focusRect != null) {
                    // For example, a 1080 by 1920 preview with a focus rectangle at left 140, top
                    // 760, 800 wide and 400 high passes 1080, 1920, 140, 760, 800, 400.
                    barcodeScanView.frameDetector.setCropParams(barcodeScanView.cameraPreview.getWidth(), barcodeScanView.cameraPreview.getHeight(), barcodeScanView.focusRect.left, barcodeScanView.focusRect.top, barcodeScanView.focusRect.width(), barcodeScanView.focusRect.height());
                }
                // With showTestImage set, the detector's previewView is pointed at the layout's
                // testImageView; without it, previewView is left untouched.
                if (barcodeScanView.showTestImage) {
                    BarcodeFrameDetector frameDetector = barcodeScanView.frameDetector;
                    ImageView testImageView = (ImageView) barcodeScanView.findViewById(R.id.testImageView);
                    switch (frameDetector.variant) {
                        case 0:
                            frameDetector.previewView = testImageView;
                            break;
                        default:
                            frameDetector.previewView = testImageView;
                            break;
                    }
                    return;
                }
                return;
            case 16:
                BarcodeScanView detectedScanView = ((BarcodeDetectionProcessor) this.target).scanView;
                detectedScanView.setResultPending(detectedScanView.pendingResult, true);
                detectedScanView.clearDetectionState();
                // The buffer is flushed at exactly 10 codes, or whenever any codes are waiting and
                // scanning has been turned off. The equality test relies on a flush happening each
                // time the count reaches 10.
                if (detectedScanView.scannedCodes.size() == 10 || (detectedScanView.scannedCodes.size() > 0 && !AppPrefs.isScanEnabled())) {
                    detectedScanView.flushScans();
                }
                // vibrate(long) takes milliseconds, which matches the unit in the resource's name;
                // the value is read from resources on every detection.
                long vibrationDuration = (long) detectedScanView.getResources().getInteger(R.integer.game_scan_confirm_vibration_duration_ms);
                // The literal "vibrator" is the value of Context.VIBRATOR_SERVICE.
                Vibrator vibrator = (Vibrator) detectedScanView.getSystemService("vibrator");
                // Devices without a vibrator skip the confirmation buzz.
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(vibrationDuration);
                    return;
                }
                return;
            case 17:
                LaunchActivity launchActivity = (LaunchActivity) this.target;
                launchActivity.getClass();
                // LandingPageView is started before any intro, so an intro opens on top of it and
                // closing the intro returns to the landing page; finish at the end then removes
                // this launch screen from the back stack.
                launchActivity.startActivity(new Intent(launchActivity, LandingPageView.class));
                // appVersion is read once and used both for the comparison and for the
                // previousAppVersion write below, so on each launch the stored value equals the
                // one that was compared.
                String appVersion = AppVersionHelper.getAppVersion(launchActivity);
                SharedPreferences onboardingPrefs = AppPrefs.getPrefs();
                // Onboarding is shown when the flag is missing or false. Otherwise release notes
                // may be shown, but only if the app version has changed.
                if (!onboardingPrefs.contains("hasSeenOnboarding") ? true : !onboardingPrefs.getBoolean("hasSeenOnboarding", false)) {
                    launchActivity.startActivity(new Intent(launchActivity, ObnerixAppIntro.class));
                } else {
                    SharedPreferences versionPrefs = AppPrefs.getPrefs();
                    // A missing previousAppVersion counts as a version change.
                    if (!appVersion.equals(versionPrefs.contains("previousAppVersion") ? versionPrefs.getString("previousAppVersion", "") : "")) {
                        SharedPreferences releaseNotesPrefs = AppPrefs.getPrefs();
                        // Release notes are skipped only when the stored shown version is already
                        // at least 17. A missing value means they are shown.
                        if (!releaseNotesPrefs.contains("shownReleaseNotesVersion") ? false : releaseNotesPrefs.getInt("shownReleaseNotesVersion", -1) >= 17) {
                            result = false;
                        }
                        // Example: on an upgrade with shownReleaseNotesVersion 16 stored, result
                        // stays true and ReleaseNotesAppIntro opens; with 17 stored, the notes are
                        // skipped even though previousAppVersion differs.
                        if (result) {
                            launchActivity.startActivity(new Intent(launchActivity, ReleaseNotesAppIntro.class));
                        }
                    }
                }
                // These three writes happen on every launch, whatever was shown. Each intro
                // therefore appears at most once until the version or the 17 marker changes. The
                // compared and stored 17 must be changed together.
                AppPrefs.getPrefs().edit().putBoolean("hasSeenOnboarding", true).apply();
                AppPrefs.getPrefs().edit().putString("previousAppVersion", appVersion).apply();
                AppPrefs.getPrefs().edit().putInt("shownReleaseNotesVersion", 17).apply();
                // finish runs after the intents are started, so the launch screen closes on every
                // path through this case.
                launchActivity.finish();
                return;
            case 18:
                CollectionReportFragment collectionReportFragment = (CollectionReportFragment) this.target;
                // getActivity returns null while the fragment is not attached; the whole report is
                // then skipped and nothing is posted back.
                Activity reportActivity = collectionReportFragment.getActivity();
                if (reportActivity != null) {
                    // showPrices only decides whether the value query runs; with prices hidden,
                    // valueTotals stays empty and every estimatedValue keeps its default.
                    boolean showPrices = !AppSettings.getInstance().hidePrices;
                    OwnershipDatabase ownershipDatabase = OwnershipDatabase.instance;
                    AbstractDatabaseHelper encyclopediaDatabase = EncyclopediaDatabase.getInstance();
                    // The fragment's dbType and userRecordType scope every query below: only rows
                    // of that user record type whose category is among dbType's website types are
                    // counted.
                    DBTypes dBTypes = collectionReportFragment.dbType;
                    UserRecordTypes userRecordTypes = collectionReportFragment.userRecordType;
                    List<DBWebsiteTypes> dBWebsiteTypes = dBTypes.toDBWebsiteTypes();
                    // Total copies per platform, counting every matching ownership row, duplicates
                    // included; the results come back as platform id and count pairs. For example,
                    // two rows for the same item on one platform add 2 here.
                    ArrayList platformTotals = h0_2.readIntPairs(ownershipDatabase.rawQuery(String.format(Locale.US, "SELECT platform_id, COUNT(*) FROM ownership WHERE user_record_type = %d AND category_id IN %s GROUP BY platform_id", new Object[]{Integer.valueOf(userRecordTypes.getValue()), DBWebsiteTypes.toString(dBTypes.toDBWebsiteTypes())})));
                    // ownedMask is the bit tested against ownership_mask, so only rows with that
                    // bit set count as unique items. The unique release query below uses the same
                    // bit.
                    ArrayList uniquePlatformTotals = h0_2.readIntPairs(ownershipDatabase.rawQuery(String.format(Locale.US, "SELECT platform_id, COUNT(DISTINCT item_id) FROM ownership WHERE user_record_type = %d AND ownership_mask & %d AND category_id IN %s GROUP BY platform_id", new Object[]{Integer.valueOf(userRecordTypes.getValue()), ownedMask, DBWebsiteTypes.toString(dBTypes.toDBWebsiteTypes())})));
                    // The items table lives in the encyclopedia database file, so it is attached
                    // under the alias itemdb and passed to queryAfterStatements together with the
                    // query that joins it.
                    String attachItemDb = String.format(Locale.US, "ATTACH DATABASE '%s' as 'itemdb'", new Object[]{EncyclopediaDatabase.getDatabasePath()});
                    // COALESCE takes platform, country and category from the encyclopedia item and
                    // falls back to the ownership row's own columns when the LEFT OUTER JOIN finds
                    // no item, so owned rows without an encyclopedia match are still counted;
                    // release_type_id has no such fallback.
                    String releaseQuery = String.format(Locale.US, "SELECT COALESCE(itemdb.items.platform_id, ownership.platform_id) AS platformID, COALESCE(itemdb.items.country_id, ownership.country_id) AS countryID, itemdb.items.release_type_id AS releaseID, count(*) FROM ownership LEFT OUTER JOIN items ON (items.id = ownership.item_id) WHERE ownership.user_record_type = %d AND COALESCE(itemdb.items.category_id, ownership.category_id) IN %s GROUP BY platformID, countryID, releaseID", new Object[]{Integer.valueOf(userRecordTypes.getValue()), DBWebsiteTypes.toString(dBWebsiteTypes)});
                    ArrayList releaseRows = new ArrayList();
                    Cursor releaseCursor = ownershipDatabase.queryAfterStatements(releaseQuery, Collections.singletonList(attachItemDb));
                    if (releaseCursor != null) {
                        // The do/while reads the current row before moving, so the cursor must
                        // already be on its first row when it is returned. A null cursor is the
                        // only case that produces no rows.
                        do {
                            ArrayList row = new ArrayList();
                            row.add(Integer.valueOf(releaseCursor.getInt(0)));
                            // A null country_id becomes -1 so that it can still key
                            // platformCountryReports. The other two loops use the same rule, so
                            // their rows land in the same country entry.
                            row.add(Integer.valueOf(releaseCursor.isNull(1) ? -1 : releaseCursor.getInt(1)));
                            row.add(Integer.valueOf(releaseCursor.getInt(2)));
                            row.add(Integer.valueOf(releaseCursor.getInt(3)));
                            releaseRows.add(row);
                        } while (releaseCursor.moveToNext());
                        h0_2.closeCursor(releaseCursor);
                    }
                    String uniqueAttachItemDb = String.format(Locale.US, "ATTACH DATABASE '%s' as 'itemdb'", new Object[]{EncyclopediaDatabase.getDatabasePath()});
                    // Same grouping as the query above, but it counts distinct item ids among rows
                    // with the ownedMask bit set. For example, an item owned twice on one
                    // platform, country and release type adds 2 to totalItems there and 1 to
                    // totalUniqueItems.
                    String uniqueReleaseQuery = String.format(Locale.US, "SELECT COALESCE(itemdb.items.platform_id, ownership.platform_id) as platformID, COALESCE(itemdb.items.country_id, ownership.country_id) as countryID, itemdb.items.release_type_id as releaseTypeID, COUNT(DISTINCT item_id) FROM ownership LEFT OUTER JOIN itemdb.items ON (itemdb.items.id = ownership.item_id) WHERE user_record_type = %d AND (ownership_mask & %d) AND COALESCE(itemdb.items.category_id, ownership.category_id) IN %s GROUP BY platformID, releaseTypeID, countryID", new Object[]{Integer.valueOf(userRecordTypes.getValue()), ownedMask, DBWebsiteTypes.toString(dBTypes.toDBWebsiteTypes())});
                    ArrayList uniqueReleaseRows = new ArrayList();
                    Cursor uniqueReleaseCursor = ownershipDatabase.queryAfterStatements(uniqueReleaseQuery, Collections.singletonList(uniqueAttachItemDb));
                    if (uniqueReleaseCursor != null) {
                        do {
                            ArrayList row = new ArrayList();
                            row.add(Integer.valueOf(uniqueReleaseCursor.getInt(0)));
                            row.add(Integer.valueOf(uniqueReleaseCursor.isNull(1) ? -1 : uniqueReleaseCursor.getInt(1)));
                            row.add(Integer.valueOf(uniqueReleaseCursor.getInt(2)));
                            row.add(Integer.valueOf(uniqueReleaseCursor.getInt(3)));
                            uniqueReleaseRows.add(row);
                        } while (uniqueReleaseCursor.moveToNext());
                        h0_2.closeCursor(uniqueReleaseCursor);
                    }
                    encyclopediaDatabase.getClass();
                    // Available counts come from the encyclopedia alone, grouped the same way for
                    // the same categories; the ownership database is not consulted, so every
                    // catalogued item counts.
                    String availableQuery = String.format(Locale.US, "SELECT platform_id, country_id, release_type_id, COUNT(*) FROM items WHERE category_id IN %s GROUP BY platform_id, country_id, release_type_id", new Object[]{DBWebsiteTypes.toString(dBWebsiteTypes)});
                    ArrayList availableRows = new ArrayList();
                    Cursor availableCursor = encyclopediaDatabase.rawQuery(availableQuery);
                    if (availableCursor != null) {
                        do {
                            ArrayList row = new ArrayList();
                            row.add(Integer.valueOf(availableCursor.getInt(0)));
                            row.add(Integer.valueOf(availableCursor.isNull(1) ? -1 : availableCursor.getInt(1)));
                            row.add(Integer.valueOf(availableCursor.getInt(2)));
                            row.add(Integer.valueOf(availableCursor.getInt(3)));
                            availableRows.add(row);
                        } while (availableCursor.moveToNext());
                        h0_2.closeCursor(availableCursor);
                    }
                    List valueTotals = new ArrayList();
                    if (showPrices) {
                        // Example of the CASE below: a row with ownership_mask 7 adds the cib
                        // price, 3 adds loose plus manual, 31 adds the new price and 8 adds 0;
                        // sums are grouped by the encyclopedia item's platform_id.
                        AppVersionHelper.refresh();
                        // Both pricedb and itemdb are attached before the query runs, because the
                        // CASE and the joins name both schemas. Any ownership_mask value not
                        // listed in the CASE adds 0 to the platform's sum.
                        valueTotals = h0_2.readIntPairs(ownershipDatabase.queryAfterStatements(String.format(Locale.US, "SELECT items.platform_id, SUM(%s) FROM ownership INNER JOIN items ON (ownership.item_id = items.id) INNER JOIN prices ON (items.vgpc_id = pricedb.prices.id) WHERE items.category_id IN %s AND ownership.user_record_type = %d GROUP BY items.platform_id", new Object[]{"CASE WHEN ownership.ownership_mask = 31 THEN pricedb.prices.new WHEN ownership.ownership_mask IN (7, 15) THEN pricedb.prices.cib WHEN ownership.ownership_mask IN (1, 9) THEN pricedb.prices.loose WHEN ownership.ownership_mask IN (2, 10) THEN pricedb.prices.manual WHEN ownership.ownership_mask IN (4, 12) THEN pricedb.prices.box WHEN ownership.ownership_mask IN (5, 13) THEN pricedb.prices.boxed WHEN ownership.ownership_mask IN (6, 14) THEN pricedb.prices.box + pricedb.prices.manual WHEN ownership.ownership_mask IN (3, 11) THEN pricedb.prices.loose + pricedb.prices.manual ELSE 0 END", DBWebsiteTypes.toString(dBWebsiteTypes), Integer.valueOf(userRecordTypes.getValue())}), Arrays.asList(new String[]{String.format(Locale.US, "ATTACH DATABASE '%s' as 'pricedb'", new Object[]{GameDatabase.getDatabasePath()}), String.format(Locale.US, "ATTACH DATABASE '%s' as 'itemdb'", new Object[]{EncyclopediaDatabase.getDatabasePath()})})));
                    }
                    // reports maps a boxed platform id to its PlatformCollectionReport; every loop
                    // below looks entries up with Integer.valueOf of the id.
                    HashMap reports = new HashMap();
                    // This seeds one report per platform from this list. The totals, unique and
                    // value loops below call reports.get without a null check, so any platform id
                    // returned by those queries must appear here or the loop throws.
                    List<Integer> platformIdList = l0_2.platformIdsWithRecords(ownershipDatabase, dBTypes, userRecordTypes);
                    if (platformIdList != null) {
                        for (Integer platformId : platformIdList) {
                            PlatformCollectionReport report = new PlatformCollectionReport();
                            report.platformID = platformId.intValue();
                            reports.put(platformId, report);
                        }
                    }
                    Iterator totalsIterator = platformTotals.iterator();
                    while (true) {
                        if (!totalsIterator.hasNext()) {
                            break;
                        }
                        Pair pair = (Pair) totalsIterator.next();
                        // Each pair holds the platform id first and the count second, and GROUP BY
                        // platform_id yields one pair per platform, so each field is set once.
                        int platformId = ((Integer) pair.first).intValue();
                        int total = ((Integer) pair.second).intValue();
                        ((PlatformCollectionReport) reports.get(Integer.valueOf(platformId))).totalItems = total;
                    }
                    Iterator uniqueTotalsIterator = uniquePlatformTotals.iterator();
                    while (true) {
                        if (!uniqueTotalsIterator.hasNext()) {
                            break;
                        }
                        Pair pair = (Pair) uniqueTotalsIterator.next();
                        int platformId = ((Integer) pair.first).intValue();
                        int total = ((Integer) pair.second).intValue();
                        ((PlatformCollectionReport) reports.get(Integer.valueOf(platformId))).totalUniqueItems = total;
                    }
                    // valueTotals is empty when prices are hidden, and this loop then does
                    // nothing.
                    Iterator valueIterator = valueTotals.iterator();
                    while (true) {
                        if (!valueIterator.hasNext()) {
                            break;
                        }
                        Pair pair = (Pair) valueIterator.next();
                        int platformId = ((Integer) pair.first).intValue();
                        int total = ((Integer) pair.second).intValue();
                        ((PlatformCollectionReport) reports.get(Integer.valueOf(platformId))).estimatedValue = total;
                    }
                    Iterator releaseIterator = releaseRows.iterator();
                    while (true) {
                        if (!releaseIterator.hasNext()) {
                            break;
                        }
                        // Each row is platform, country (-1 for NULL), release type and count, in
                        // the order the cursor loop stored them. Entries are created when first
                        // seen: the first row for platform 4, country 2, type 1 builds both the
                        // country and release-type entries, and later rows with the same keys
                        // reuse them.
                        ArrayList row = (ArrayList) releaseIterator.next();
                        int platformId = ((Integer) row.get(0)).intValue();
                        int countryId = ((Integer) row.get(1)).intValue();
                        int releaseTypeId = ((Integer) row.get(2)).intValue();
                        int count = ((Integer) row.get(3)).intValue();
                        PlatformCollectionReport report = (PlatformCollectionReport) reports.get(Integer.valueOf(platformId));
                        PlatformCountryReport countryReport = report.platformCountryReports.get(Integer.valueOf(countryId));
                        if (countryReport == null) {
                            countryReport = new PlatformCountryReport();
                            countryReport.countryID = countryId;
                            report.platformCountryReports.put(Integer.valueOf(countryId), countryReport);
                        }
                        ReleaseTypeReport releaseTypeReport = countryReport.releaseTypeReports.get(Integer.valueOf(releaseTypeId));
                        if (releaseTypeReport == null) {
                            releaseTypeReport = new ReleaseTypeReport();
                            releaseTypeReport.releaseTypeID = releaseTypeId;
                            countryReport.releaseTypeReports.put(Integer.valueOf(releaseTypeId), releaseTypeReport);
                        }
                        // Each key combination appears once in a grouped result, so a plain
                        // assignment sets the count.
                        releaseTypeReport.totalItems = count;
                    }
                    Iterator uniqueReleaseIterator = uniqueReleaseRows.iterator();
                    while (true) {
                        if (!uniqueReleaseIterator.hasNext()) {
                            break;
                        }
                        ArrayList row = (ArrayList) uniqueReleaseIterator.next();
                        int platformId = ((Integer) row.get(0)).intValue();
                        int countryId = ((Integer) row.get(1)).intValue();
                        int releaseTypeId = ((Integer) row.get(2)).intValue();
                        int count = ((Integer) row.get(3)).intValue();
                        PlatformCollectionReport report = (PlatformCollectionReport) reports.get(Integer.valueOf(platformId));
                        PlatformCountryReport countryReport = report.platformCountryReports.get(Integer.valueOf(countryId));
                        if (countryReport == null) {
                            countryReport = new PlatformCountryReport();
                            countryReport.countryID = countryId;
                            report.platformCountryReports.put(Integer.valueOf(countryId), countryReport);
                        }
                        ReleaseTypeReport releaseTypeReport = countryReport.releaseTypeReports.get(Integer.valueOf(releaseTypeId));
                        if (releaseTypeReport == null) {
                            releaseTypeReport = new ReleaseTypeReport();
                            releaseTypeReport.releaseTypeID = releaseTypeId;
                            countryReport.releaseTypeReports.put(Integer.valueOf(releaseTypeId), releaseTypeReport);
                        }
                        // Unique counts land in the same nested entries as the totals; an entry
                        // first seen here is created with totalItems left at its default.
                        releaseTypeReport.totalUniqueItems = count;
                    }
                    // Available counts only fill release-type entries that the owned-item loops
                    // above already created. A platform, country or release type the user owns
                    // nothing of gets no totalItemsAvailable.
                    Iterator availableIterator = availableRows.iterator();
                    while (true) {
                        if (!availableIterator.hasNext()) {
                            break;
                        }
                        ArrayList row = (ArrayList) availableIterator.next();
                        int platformId = ((Integer) row.get(0)).intValue();
                        int countryId = ((Integer) row.get(1)).intValue();
                        int releaseTypeId = ((Integer) row.get(2)).intValue();
                        int count = ((Integer) row.get(3)).intValue();
                        PlatformCollectionReport report = (PlatformCollectionReport) reports.get(Integer.valueOf(platformId));
                        // Unlike the loops above, a missing platform report is skipped rather than
                        // dereferenced, so encyclopedia rows for platforms not in platformIdList
                        // are ignored.
                        if (report != null) {
                            PlatformCountryReport countryReport = report.platformCountryReports.get(Integer.valueOf(countryId));
                            if (countryReport == null) {
                                continue;
                            } else {
                                ReleaseTypeReport releaseTypeReport = countryReport.releaseTypeReports.get(Integer.valueOf(releaseTypeId));
                                if (releaseTypeReport == null) {
                                    continue;
                                } else {
                                    releaseTypeReport.totalItemsAvailable = count;
                                }
                            }
                        }
                    }
                    ArrayList groups = new ArrayList();
                    DBTypes reportDbType = collectionReportFragment.dbType;
                    // For these two types, all platforms go into one group named after the type,
                    // listed in platformIds order.
                    if (reportDbType == DBTypes.PrintMedia || reportDbType == DBTypes.ToysToLife) {
                        SelectionState group = new SelectionState();
                        group.text = collectionReportFragment.dbType.toString();
                        Iterator platformIterator = collectionReportFragment.platformIds.iterator();
                        while (platformIterator.hasNext()) {
                            group.items.add((PlatformCollectionReport) reports.get(Integer.valueOf(((Integer) platformIterator.next()).intValue())));
                        }
                        groups.add(group);
                    } else {
                        HashMap groupedReports = new HashMap();
                        GroupInfo miscGroup = new GroupInfo();
                        miscGroup.name = "Miscellaneous";
                        Iterator groupPlatformIterator = collectionReportFragment.platformIds.iterator();
                        while (groupPlatformIterator.hasNext()) {
                            // Example: with platforms 5 and 6 mapped to a group named Handheld and
                            // platform 9 unmapped, this yields Handheld holding 5 then 6, and
                            // Miscellaneous holding 9.
                            int platformId = ((Integer) groupPlatformIterator.next()).intValue();
                            GroupInfo groupInfo = (GroupInfo) collectionReportFragment.groupsByPlatform.get(Integer.valueOf(platformId));
                            if (groupInfo == null) {
                                groupInfo = miscGroup;
                            }
                            // Groups are keyed by GroupInfo.name, so two GroupInfo objects with
                            // the same name merge into one list. Every platform without a group
                            // entry goes to the shared "Miscellaneous" group.
                            List groupReports = (List) groupedReports.get(groupInfo.name);
                            if (groupReports == null) {
                                groupReports = new ArrayList();
                                groupedReports.put(groupInfo.name, groupReports);
                            }
                            // Within a group, reports keep the order in which platformIds lists
                            // their platforms.
                            groupReports.add(reports.get(Integer.valueOf(platformId)));
                        }
                        for (Map.Entry entry : (Set<Map.Entry>) groupedReports.entrySet()) {
                            SelectionState entryGroup = new SelectionState();
                            // Each map entry becomes one SelectionState whose text is the group
                            // name and whose items are that group's list itself, not a copy.
                            entryGroup.text = (String) entry.getKey();
                            entryGroup.items = (List) entry.getValue();
                            groups.add(entryGroup);
                        }
                        // The groups come out of a HashMap in no fixed order, so they are sorted
                        // here to give a stable order on screen. The single-group branch above
                        // keeps the order of platformIds instead.
                        Collections.sort(groups, new IndexedComparator(7));
                    }
                    // Everything above runs on the thread that runs this Runnable; only the
                    // finished groups are handed back, wrapped with the fragment in a
                    // PayloadAction of kind 22 and posted with runOnUiThread.
                    reportActivity.runOnUiThread(new PayloadAction(collectionReportFragment, 22, groups));
                    return;
                }
                return;
            case 19:
                // The cast to app.browse.SearchTextWatcher sits outside the try, so a watcher of
                // another type throws ClassCastException out of run; only exceptions from
                // reloadData are caught and printed.
                TextWatcher watcher = ((DelayedTextTask) this.target).watcher;
                // A null context means the fragment is detached, so no reload is attempted.
                if (((SearchTextWatcher) watcher).fragment.getContext() != null) {
                    try {
                        ItemListFragment itemListFragment = ((SearchTextWatcher) watcher).fragment;
                        itemListFragment.reloadData();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 20:
                ScannerDataInstaller scannerDataInstaller = (ScannerDataInstaller) this.target;
                // The message is stored on the installer even when the dialog has already been
                // released.
                scannerDataInstaller.message = "Installing OBNERIX scanner data";
                ProgressDialog progressDialog = (ProgressDialog) scannerDataInstaller.dialogRef.get();
                if (progressDialog != null) {
                    progressDialog.setMessage("Installing OBNERIX scanner data");
                    return;
                }
                return;
            case 21:
                // The ActionBarButtons target only carries the view: its owner field is cast to
                // GameScanView, and an owner of any other type throws ClassCastException.
                GameScanView gameScanView = (GameScanView) ((ActionBarButtons) this.target).owner;
                // Clearing the drawable as well drops the overlay's reference to the image.
                gameScanView.overlayView.setVisibility(View.GONE);
                gameScanView.overlayView.setImageDrawable(null);
                return;
            case 22:
                DetailView detailView = (DetailView) this.target;
                detailView.getClass();
                // Glide.getRetriever(detailView).get(detailView) gives a request manager for this
                // activity, fetched once and reused for every thumbnail load below.
                com.bumptech.glide.RequestManager glideRequests = com.bumptech.glide.Glide.getRetriever(detailView).get(detailView);
                int imageCount = 0;
                for (ImageTypes imageTypes : ImageTypes.values()) {
                    // At most 5 thumbnails are filled. Image types are visited in ImageTypes
                    // declaration order, and cover, banner, clear logo and side art are skipped.
                    if (imageCount >= 5) {
                        break;
                    } else if (!(imageTypes == ImageTypes.FrontCover || imageTypes == ImageTypes.Banner || imageTypes == ImageTypes.ClearLogo || imageTypes == ImageTypes.SideArt)) {
                        // A type with no list in imagesByType is skipped, so missing image kinds
                        // leave no gaps and later types fill the next free slot.
                        List images = (List) detailView.imagesByType.get(imageTypes);
                        if (images != null) {
                            Iterator imageIterator = images.iterator();
                            while (imageIterator.hasNext()) {
                                ImageInfo imageInfo = (ImageInfo) imageIterator.next();
                                if (imageCount >= 5) {
                                    break;
                                }
                                // imageCount is both the number loaded and the next slot index, so
                                // images fill slots 0 to 4 in order. For example, 2 images of the
                                // first eligible type and 4 of the next fill slots 0-1 and 2-4,
                                // and the last image is not loaded.
                                String thumbUrl = ImageLoader.resolveUrl(imageInfo.filename, ImageSize.Thumb);
                                ImageLoader.loadInto(DetailView.getThumbnailView(detailView, imageCount), glideRequests, thumbUrl);
                                imageCount++;
                            }
                        }
                    }
                }
                // Slots past the last loaded image are cleared, so no thumbnail from an earlier
                // load stays visible. For example, 3 images clear slots 3 and 4.
                for (int slot = imageCount; slot < 5; slot++) {
                    DetailView.getThumbnailView(detailView, slot).setImageDrawable(null);
                }
                // With no thumbnails, usingImageMap becomes false and the whole image section is
                // hidden.
                if (imageCount <= 0) {
                    result = false;
                }
                detailView.usingImageMap = result;
                if (!result) {
                    detailView.views.imageSection.setVisibility(View.GONE);
                    return;
                }
                return;
            case 23:
                DelayedTextTask delayedTextTask = (DelayedTextTask) this.target;
                delayedTextTask.getClass();
                try {
                    // Here the watcher is cast to app.listeners.SearchTextWatcher inside the try,
                    // so a watcher or host of the wrong type is caught and printed just like a
                    // failure in refreshList.
                    ResolveItemSelectView resolveItemSelectView = (ResolveItemSelectView) ((app.listeners.SearchTextWatcher) delayedTextTask.watcher).host;
                    resolveItemSelectView.refreshList();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 24:
                DelayedTextTask selectTextTask = (DelayedTextTask) this.target;
                selectTextTask.getClass();
                try {
                    // Same pattern as case 23, with SelectView as the host and reloadItems as the
                    // call; both casts are inside the try.
                    SelectView selectView = (SelectView) ((app.listeners.SearchTextWatcher) selectTextTask.watcher).host;
                    selectView.reloadItems();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                SingleConfirmationView singleConfirmationView = (SingleConfirmationView) this.target;
                singleConfirmationView.refresh();
                return;
        }
    }
}
