/*
 * Decides whether the app should be in night mode in one of two ways, chosen by c at construction:
 * from the power-save setting, or from sunrise and sunset at the last known location.
 * createIntentFilterForBroadcastReceiver lists the system broadcasts that matter for the chosen
 * way. getApplyableNightMode returns 2 for night and 1 for day. onChange asks the host delegate to
 * apply day/night again. The time-of-day way keeps the answer and its expiry time in the state
 * object held by the twilight helper, so it only recomputes after that expiry.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.os.PowerManager;
import android.util.Log;

import java.util.Calendar;

/**
 * e holds a PowerManager when c is 0 and twilightManager when c is 1. Each constructor sets both
 * together, and the casts in getApplyableNightMode() rely on that pairing.
 */
public final class i0_2 extends AutoNightModeManager {
    // 0: follows the power save mode, 1: follows the time of day
    public final int c;

    /**
     * Delegate that created this manager; it is also passed to the superclass, and onChange calls
     * it.
     */
    public final AppCompatDelegateImpl d;
    public final Object e;

    @Override
    public final IntentFilter createIntentFilterForBroadcastReceiver() {
        // Power-save mode needs only the power-save change broadcast. The time-of-day mode listens
        // for the clock being set, the time zone changing and the per-minute time tick, since each
        // of these can move the current time past a sunrise or sunset.
        switch (c) {
            case 0:
                {
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                    return filter;
                }
            default:
                {
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.TIME_SET");
                    filter.addAction("android.intent.action.TIMEZONE_CHANGED");
                    filter.addAction("android.intent.action.TIME_TICK");
                    return filter;
                }
        }
    }

    @Override
    public final int getApplyableNightMode() {
        switch (c) {
            case 0:
                {
                    final PowerManager powerManager = (PowerManager) e;
                    if (powerManager.isPowerSaveMode()) {
                        return 2;
                    }
                    return 1;
                }
            default:
                {
                    final d_2 twilightManager = (d_2) e;
                    final TwilightState state = (TwilightState) twilightManager.t;
                    // A cached answer is reused until its stored next-update time nextUpdate has passed;
                    // only then is the location read again.
                    final boolean afterDate = state.nextUpdate > System.currentTimeMillis();
                    boolean result;
                    if (afterDate) {
                        result = state.isNight;
                    }
                    else {
                        Location location = null;
                        Location location2;
                        // Each provider is asked only when its permission check returns 0, the
                        // granted value; without that permission its fix stays null.
                        if (com.bumptech.glide.d_2.checkSelfPermission((Context) twilightManager.r, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                            location2 = twilightManager.H("network");
                        }
                        else {
                            location2 = null;
                        }
                        if (com.bumptech.glide.d_2.checkSelfPermission((Context) twilightManager.r, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            location = twilightManager.H("gps");
                        }
                        // Prefer the more recent of the two fixes
                        Location location3;
                        // When both fixes exist, the later timestamp wins and a tie goes to the
                        // network fix: gps at t=1000 against network at t=900 picks gps. With one
                        // fix that one is used, and with none location3 is null.
                        if (location != null && location2 != null) {
                            if (location.getTime() > location2.getTime()) {
                                location3 = location;
                            }
                            else {
                                location3 = location2;
                            }
                        }
                        else if (location != null) {
                            location3 = location;
                        }
                        else {
                            location3 = location2;
                        }
                        if (location3 != null) {
                            final TwilightState newState = (TwilightState) twilightManager.t;
                            final long currentTimeMillis = System.currentTimeMillis();
                            // The calculator is created once and shared through a static field,
                            // and each calculateTwilight call overwrites its sunrise, sunset and
                            // state, so those fields are read before the next call.
                            if (TwilightCalculator.instance == null) {
                                TwilightCalculator.instance = new TwilightCalculator();
                            }
                            final TwilightCalculator instance = TwilightCalculator.instance;
                            instance.calculateTwilight(location3.getLatitude(), location3.getLongitude(), currentTimeMillis - 86400000L);
                            // Today's calculation sets isNight (state 1 means night) and gives the
                            // sunrise and sunset used below.
                            instance.calculateTwilight(location3.getLatitude(), location3.getLongitude(), currentTimeMillis);
                            boolean isNight = false;
                            if (instance.state == 1) {
                                isNight = true;
                            }
                            final long sunrise = instance.sunrise;
                            final long sunset = instance.sunset;
                            // The calculation one day (86400000 ms) ahead is used only for its
                            // sunrise, which is needed once today's sunset has passed.
                            instance.calculateTwilight(location3.getLatitude(), location3.getLongitude(), currentTimeMillis + 86400000L);
                            final long nextSunrise = instance.sunrise;
                            long nextUpdate;
                            // -1 marks a time the calculator could not produce. Otherwise the next
                            // update falls one minute (60000 ms) after the next event: at 20:00
                            // with sunset at 18:00 it is tomorrow's sunrise plus a minute, and at
                            // 12:00 it is 18:01.
                            if (sunrise != -1L && sunset != -1L) {
                                long nextEvent;
                                if (currentTimeMillis > sunset) {
                                    nextEvent = 0L + nextSunrise;
                                }
                                else if (currentTimeMillis > sunrise) {
                                    nextEvent = 0L + sunset;
                                }
                                else {
                                    nextEvent = 0L + sunrise;
                                }
                                nextUpdate = nextEvent + 60000L;
                            }
                            else {
                                // No usable twilight times: check again in twelve hours
                                nextUpdate = currentTimeMillis + 43200000L;
                            }
                            newState.isNight = isNight;
                            newState.nextUpdate = nextUpdate;
                            // state and newState are the same object from twilightManager.t, so
                            // this returns the isNight value just stored.
                            result = state.isNight;
                        }
                        else {
                            Log.i("TwilightManager", "Could not get last known location. This is probably because the app does not have any location permissions. Falling back to hardcoded sunrise/sunset values.");
                            // Field 11 is Calendar.HOUR_OF_DAY, so hour 23 counts as night and
                            // hour 6 as day. Nothing is cached in this branch, so the next call
                            // tries the location again.
                            final int value = Calendar.getInstance().get(11);
                            result = (value < 6 || value >= 22);
                        }
                    }
                    if (result) {
                        return 2;
                    }
                    return 1;
                }
        }
    }

    @Override
    public final void onChange() {
        switch (c) {
            case 0:
                {
                    // Both kinds react to a change the same way.
                    this.d.applyDayNight(true, true);
                    return;
                }
            default:
                {
                    this.d.applyDayNight(true, true);
                    return;
                }
        }
    }

    public i0_2(AppCompatDelegateImpl host, Context context) {
        super(host);
        this.c = 0;
        this.d = host;
        // "power" is the power service name. e is cast back to PowerManager in
        // getApplyableNightMode.
        this.e = (PowerManager)context.getApplicationContext().getSystemService("power");
    }

    /**
     * getApplyableNightMode() later reads twilightManager.r as a Context and twilightManager.t as
     * the cached state.
     */
    public i0_2(AppCompatDelegateImpl host, d_2 twilightManager) {
        super(host);
        this.c = 1;
        this.d = host;
        this.e = (twilightManager);
    }
}
