/*
 * Runs once per process before any activity. It sets the shared context, opens the encyclopedia,
 * ownership and price databases, creates the downloader, listens for connectivity changes,
 * registers the notification channel, applies the saved night mode and hooks activity lifecycle
 * callbacks. The order matters: anything that reads settings needs the context, and the ownership
 * migration needs an encyclopedia to match against.
 */
package com.belredex.obnerix;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.OwnershipDatabase;
import com.belredex.obnerix.util.ApplicationLifecycle;
import com.belredex.obnerix.util.WifiReceiver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The manifest's application: opens the databases, the downloader and the notification channel
 * before any screen starts, and keeps weak references to the open activities (newest last).
 */
public class GEApplication extends Application {
    public static final ArrayList<WeakReference<Activity>> activityRefs = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // AppSettings must have its context before any getInstance, including PriceFormatter's.
        AppSettings.context = this;
        backup.BackupNotifier.appContext = this;
        // Opened before the ownership database because the migration check below reads its
        // version.
        EncyclopediaDatabase.init(this);
        OwnershipDatabase.instance = new OwnershipDatabase(this);
        // The migration matches the old records against the encyclopedia: without one yet, the
        // sync migrates once it has swapped the downloaded one in.
        if (OwnershipDatabase.instance.needsMigration() && EncyclopediaDatabase.getInstance().getVersion() > 0) {
            OwnershipDatabase.instance.migrate();
        }
        // Creates both price databases, current and previous, now that the context is set.
        GameDatabase.getInstance();
        DatabaseDownloader.instance = new DatabaseDownloader(this);
        // From here on, WifiReceiver gets CONNECTIVITY_ACTION broadcasts for the life of the
        // application.
        registerReceiver(new WifiReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Notification channels exist only from Android 8 (API 26). Notifications must use the id
        // OBNERIX_CHANNEL_ID to be posted on this channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("OBNERIX_CHANNEL_ID", "OBNERIX",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Release reminders");
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        // 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO, as the settings screen sets them.
        AppCompatDelegate.setDefaultNightMode(AppSettings.getInstance().nightMode ? 2 : 1);
        // Kept in a static so other code can reach the same instance that receives the lifecycle
        // callbacks.
        ApplicationLifecycle.instance = new ApplicationLifecycle();
        registerActivityLifecycleCallbacks(ApplicationLifecycle.instance);
    }
}
