/*
 * Bundles many unrelated one-shot tasks behind one Runnable. run() casts target to the type its
 * kind needs and does that case's work, so a kind paired with the wrong target fails with
 * ClassCastException. The tasks include back-press fallback, menu rebuilding, scroll and drawer
 * animation steps, pager settling, measurement and asset-pack jobs, and slider rescheduling. Kind
 * 7 posts the same instance again on each animation frame, so its progress lives in the shared
 * AutoScrollHelper and ClampedScroller, not here. Kind 11, and any value outside 0 to 28, falls
 * through to the default slider branch.
 */
package androidx.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.b1_2;
import androidx.appcompat.app.ToolbarActionBar;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.q1;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.Task;
import androidx.viewpager.widget.ViewPager;

import b4.d0_2;

import com.bumptech.glide.RequestManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.measurement.n9;
import com.google.android.gms.internal.measurement.o9_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.play.core.assetpacks.o1_2;
import com.google.android.play.core.assetpacks.p1_2;
import com.google.android.play.core.assetpacks.v1_2;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.smarteist.autoimageslider.SliderPager;
import com.smarteist.autoimageslider.SliderView;

import e6.v_2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import o0.ViewAnimators;
import o0.ViewCompat;

import r4.d3_2;
import r4.m3_2;
import r4.m5_2;
import r4.p5_2;
import r4.t4_2;
import r4.u2_2;
import r4.x3_2;

/**
 * Runs the small job that kind selects on the target object.
 */
public final class e_2 implements Runnable {

    /**
     * Typed as Object so one class can serve every case; run() casts it to the type chosen by
     * kind.
     */
    public final Object target;

    /**
     * Selects the case in run(). Values with no case of their own, 11 included, run the default
     * branch.
     */
    public final int kind;

    public e_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Calls onCanceled on source.t while holding the monitor of source.s, and does nothing when t
     * is null.
     */
    private final void dispatchPendingStop() {
        v4.m_2 source = (v4.m_2) this.target;
        synchronized (source.s) {
            Object listener = source.t;
            if (listener != null) {
                ((v4.OnCanceledListener) listener).onCanceled();
            }
        }
    }

    /**
     * Creates a single j6.i_2 in the static field j, locking on the class so concurrent callers
     * share one instance, then calls c(true) on it. A SecurityException is only logged and never
     * rethrown.
     */
    private final void setBroadcastReceiverAlwaysOn() {
        Context context = (Context) this.target;
        AtomicReference atomicReference = i6.a_2.e;
        try {
            f6.a_2 receiverState;
            synchronized (j6.i_2.class) {
                if (j6.i_2.j == null) {
                    j6.i_2.j = new j6.i_2(context, j6.f_2.INSTANCE);
                }
                receiverState = j6.i_2.j;
            }
            receiverState.c(true);
        } catch (SecurityException unused) {
            Log.e("SplitCompat", "Failed to set broadcast receiver to always on.");
        }
    }

    @Override
    public final void run() {
        Object obj = this.target;
        int taskKind = this.kind;
        // Only kind 7 reads this. It starts at 1 (done) and is cleared to 0 while scrolling should
        // go on.
        int finished = 1;
        switch (taskKind) {
            case 0:
                // Only an IllegalStateException with exactly the saved-state message is swallowed,
                // so a back press that arrives after state was saved is dropped. Any other message
                // is rethrown.
                try {
                    ComponentActivity.callSuperOnBackPressed((ComponentActivity) obj);
                } catch (IllegalStateException ex) {
                    if (!TextUtils.equals(ex.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw ex;
                    }
                }
                return;
            case 1: {
                ToolbarActionBar actionBar = (ToolbarActionBar) obj;
                Window.Callback callback = actionBar.windowCallback;
                Menu menu = actionBar.getMenu();
                // Only a MenuBuilder can pause change dispatch; any other Menu is rebuilt without
                // pausing.
                i.MenuBuilder menuImpl = menu instanceof i.MenuBuilder ? (i.MenuBuilder) menu : null;
                // stopDispatchingItemsChanged() is paired with startDispatchingItemsChanged() in
                // the finally block, so startDispatchingItemsChanged() runs even if a callback
                // throws.
                if (menuImpl != null) {
                    menuImpl.stopDispatchingItemsChanged();
                }
                try {
                    // The menu is cleared before it is rebuilt, and cleared again if
                    // onCreatePanelMenu or onPreparePanel returns false, so a refused panel ends
                    // up empty.
                    menu.clear();
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, (View) null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuImpl != null) {
                        menuImpl.startDispatchingItemsChanged();
                    }
                }
                return;
            }
            case 2: {
                e.h_2 drawable = (e.h_2) obj;
                drawable.a(true);
                drawable.invalidateSelf();
                return;
            }
            case 3: {
                q1 widget = (q1) obj;
                widget.B = null;
                widget.drawableStateChanged();
                return;
            }
            case 4: {
                // Shows the overflow menu only when both the menu view and its presenter exist;
                // otherwise nothing happens.
                Toolbar toolbar = (Toolbar) obj;
                ActionMenuView actionMenuView = toolbar.menuView;
                if (actionMenuView != null) {
                    androidx.appcompat.widget.ActionMenuPresenter presenter = actionMenuView.presenter;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                    }
                }
                return;
            }
            case 5: {
                Carousel carousel = (Carousel) obj;
                carousel.motionLayout.setProgress(0.0f);
                throw null;
            }
            case 6:
                ((MotionLayout) obj).stateCache.apply();
                return;
            case 7: {
                androidx.core.widget.AutoScrollHelper scrollHelper = (androidx.core.widget.AutoScrollHelper) obj;
                // Does nothing once animating is false; only the stop branch below clears it.
                if (scrollHelper.animating) {
                    boolean needsReset = scrollHelper.needsReset;
                    androidx.core.widget.ClampedScroller scroller = scrollHelper.scroller;
                    // A reset restarts timing: the start and delta times both become now, a
                    // stopTime of -1 means no stop has been set, and stopValue becomes 0.5.
                    if (needsReset) {
                        scrollHelper.needsReset = false;
                        scroller.getClass();
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.startTime = startTime;
                        scroller.stopTime = -1;
                        scroller.deltaTime = startTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Continues while no stop time is set (stopTime <= 0) or the stop time plus
                    // effectiveRampDown has not passed.
                    if (scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + scroller.effectiveRampDown) {
                        finished = 0;
                    }
                    // When finished or shouldAnimate() is false, animating is cleared and this
                    // runnable is not passed on again.
                    if (finished == 0 && scrollHelper.shouldAnimate()) {
                        boolean needsCancel = scrollHelper.needsCancel;
                        View view = scrollHelper.target;
                        // A single cancel event (action 3, ACTION_CANCEL) is sent once per scroll,
                        // then needsCancel stays false.
                        if (needsCancel) {
                            scrollHelper.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            view.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // deltaTime is zero only if timing was never started.
                        if (scroller.deltaTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long now = AnimationUtils.currentAnimationTimeMillis();
                        float fraction = scroller.getValueAt(now);
                        // elapsed is the time since the previous step. deltaTime then moves to
                        // now, so the next frame measures from this point.
                        long elapsed = now - scroller.deltaTime;
                        scroller.deltaTime = now;
                        // 4f - 4f² peaks at 1 when fraction is 0.5: elapsed 16 ms, fraction 0.5,
                        // targetVelocityY 2 gives delta 32; fraction 0 or 1 gives 0. The int cast
                        // truncates toward zero.
                        int delta = (int) (elapsed * (fraction * 4.0f + -4.0f * fraction * fraction) * scroller.targetVelocityY);
                        // The list is scrolled by delta pixels, so a delta of 0 leaves it in
                        // place.
                        androidx.core.widget.ListViewCompat.scrollListBy(scrollHelper.listTarget, delta);
                        WeakHashMap weakHashMap = ViewAnimators.animators;
                        // Passes this runnable to ViewCompat.postOnAnimation with the view so the
                        // next step can run.
                        ViewCompat.postOnAnimation(view, this);
                    } else {
                        scrollHelper.animating = false;
                    }
                }
                return;
            }
            case 8:
                ((t0.ViewDragHelper) obj).setDragState(0);
                return;
            case 9: {
                androidx.drawerlayout.widget.ViewDragCallback dragCallback = (androidx.drawerlayout.widget.ViewDragCallback) obj;
                int edgeSize = dragCallback.f.edgeSize;
                int gravity = dragCallback.e;
                // Gravity 3 and 5 are the Android Gravity.LEFT and Gravity.RIGHT values.
                boolean leftEdge = gravity == 3;
                DrawerLayout drawerLayout = dragCallback.h;
                View view;
                int targetLeft;
                if (leftEdge) {
                    view = drawerLayout.findDrawerWithGravity(3);
                    // A left drawer peeks with edgeSize pixels showing, so width 300 and edgeSize
                    // 20 give targetLeft -280. A right drawer's left edge goes to parent width
                    // minus edgeSize, so 1080 and 20 give 1060.
                    targetLeft = (view != null ? -view.getWidth() : 0) + edgeSize;
                } else {
                    view = drawerLayout.findDrawerWithGravity(5);
                    targetLeft = drawerLayout.getWidth() - edgeSize;
                }
                // Only moves a drawer still farther out than the peek position and for which
                // getDrawerLockMode() returns 0.
                if (view != null && ((leftEdge && view.getLeft() < targetLeft) || (!leftEdge && view.getLeft() > targetLeft))
                        && drawerLayout.getDrawerLockMode(view) == 0) {
                    DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) view.getLayoutParams();
                    dragCallback.f.smoothSlideViewTo(view, targetLeft, view.getTop());
                    // isPeeking is set on the drawer's layout params once the slide toward the
                    // peek position has started.
                    layoutParams.isPeeking = true;
                    drawerLayout.invalidate();
                    // The drawer on the opposite side is passed to closeDrawer().
                    View otherDrawer = drawerLayout.findDrawerWithGravity(gravity == 3 ? 5 : 3);
                    if (otherDrawer != null) {
                        drawerLayout.closeDrawer(otherDrawer);
                    }
                    // While childrenCanceledTouch is true the cancel broadcast is not repeated.
                    if (!drawerLayout.childrenCanceledTouch) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        int childCount = drawerLayout.getChildCount();
                        for (int index = 0; index < childCount; index++) {
                            drawerLayout.getChildAt(index).dispatchTouchEvent(cancelEvent);
                        }
                        cancelEvent.recycle();
                        drawerLayout.childrenCanceledTouch = true;
                    }
                }
                return;
            }
            case 10:
                d_2.checkNullCast(obj);
                SystemClock.uptimeMillis();
                throw null;
            case 12: {
                ViewPager viewPager = (ViewPager) obj;
                // Scroll state 0, the idle state, is set before populate(), so pages are laid out
                // with the pager idle.
                viewPager.setScrollState(0);
                viewPager.populate();
                return;
            }
            case 13: {
                RequestManager manager = (RequestManager) obj;
                manager.s.b(manager);
                return;
            }
            case 14: {
                a2.c_2 cleaner = (a2.c_2) obj;
                cleaner.getClass();
                // Loops forever, passing each entry taken from the blocking remove() on c to b. An
                // interrupt only restores the thread's flag and the loop carries on, so this case
                // never returns normally.
                while (true) {
                    try {
                        cleaner.b((a2.b_2) cleaner.c.remove());
                    } catch (InterruptedException unused) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 15:
                // Runs the wrapped Runnable. Any Exception is logged under "Executor" and
                // swallowed, while an Error still propagates.
                try {
                    ((Runnable) obj).run();
                    return;
                } catch (Exception ex) {
                    com.bumptech.glide.e_2.m("Executor", "Background execution failure.", ex);
                    return;
                }
            case 16:
                ((a4.f_2) obj).k();
                return;
            case 17: {
                b4.BaseGmsClient client = ((a4.f_2) ((b1_2) obj).r).e;
                // The disconnect reason is the client's class name followed by the signed-out
                // text.
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 18:
                ((a4.g_2) ((a4.r_2) obj).j).a(new ConnectionResult(4));
                return;
            case 19: {
                m5_2 backgroundTask = (m5_2) obj;
                l3.h_2 tracker = backgroundTask.s;
                long timestamp = backgroundTask.q;
                ((p5_2) tracker.s).p();
                d3_2 logger = ((x3_2) ((p5_2) tracker.s).q).y;
                x3_2.k(logger);
                // The move to the background is logged, then store.G and service.t are both set to
                // true before any event is recorded.
                logger.C.b("Application going to the background");
                m3_2 store = ((x3_2) ((p5_2) tracker.s).q).x;
                x3_2.i(store);
                store.G.a(true);
                p5_2 service = (p5_2) tracker.s;
                service.p();
                service.t = true;
                // Only when w.z() is false do the two calls on v run, the second with flags false
                // and false and backgroundTask.r.
                if (!((x3_2) ((p5_2) tracker.s).q).w.z()) {
                    ((p5_2) tracker.s).v.c.a();
                    ((p5_2) tracker.s).v.a(false, false, backgroundTask.r);
                }
                ((o9_2) n9.r.q.a()).getClass();
                // When w.y(null, u2_2.v0_2) is true, only the timestamp is logged and the case
                // returns. Otherwise an "_ab" event with origin "auto", an empty Bundle and the
                // same timestamp goes to events.x.
                if (((x3_2) ((p5_2) tracker.s).q).w.y(null, u2_2.v0_2)) {
                    d3_2 backgroundLogger = ((x3_2) ((p5_2) tracker.s).q).y;
                    x3_2.k(backgroundLogger);
                    backgroundLogger.B.c("Application backgrounded at: timestamp_millis", Long.valueOf(timestamp));
                    return;
                }
                t4_2 events = ((x3_2) ((p5_2) tracker.s).q).F;
                x3_2.j(events);
                events.x(timestamp, new Bundle(), "auto", "_ab");
                return;
            }
            case 20:
                dispatchPendingStop();
                return;
            case 21: {
                d0_2 settler = (d0_2) obj;
                settler.c = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) settler.e;
                t0.ViewDragHelper dragHelper = bottomSheetBehavior.viewDragHelper;
                // If the drag helper still reports settling, a(b) runs again; otherwise
                // setStateInternal(b) runs only when state is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settler.a(settler.b);
                } else if (bottomSheetBehavior.state == 2) {
                    bottomSheetBehavior.setStateInternal(settler.b);
                }
                return;
            }
            case 22: {
                com.google.android.play.core.assetpacks.o_2 packStorage = (com.google.android.play.core.assetpacks.o_2) obj;
                Iterator it = packStorage.e().iterator();
                while (it.hasNext()) {
                    File file = (File) it.next();
                    // Only entries that list successfully are processed; listFiles returns null
                    // for a non-directory or on an I/O error.
                    if (file.listFiles() != null) {
                        com.google.android.play.core.assetpacks.o_2.f(file);
                        // When the stored version differs from packStorage.b.a(), an empty
                        // stale.tmp is created inside the subdirectory named after that version. A
                        // failure to create it is only logged.
                        long version = com.google.android.play.core.assetpacks.o_2.b(file, false);
                        if (packStorage.b.a() != version) {
                            File marker = new File(new File(file, String.valueOf(version)), "stale.tmp");
                            try {
                                marker.createNewFile();
                            } catch (IOException unused) {
                                com.google.android.play.core.assetpacks.o_2.c.error("Could not write staleness marker.", new Object[0]);
                            }
                        }
                        // After the marker step, f is called on every direct child of the
                        // directory, listed again.
                        for (File child : file.listFiles()) {
                            com.google.android.play.core.assetpacks.o_2.f(child);
                        }
                    }
                }
                return;
            }
            case 23: {
                p1_2 packUpdater = (p1_2) obj;
                v1_2 assetPackService = (v1_2) ((v_2) packUpdater.b).a();
                com.google.android.play.core.assetpacks.o_2 packStorage = packUpdater.a;
                packStorage.getClass();
                HashMap hashMap = new HashMap();
                e6.Logger logger = com.google.android.play.core.assetpacks.o_2.c;
                HashMap packLocations = new HashMap();
                // Maps each pack directory name to a location, skipping packs whose m() path is
                // null or that have no assets directory. An IOException stops the scan but keeps
                // the entries already found.
                try {
                    Iterator it = packStorage.e().iterator();
                    while (it.hasNext()) {
                        File packDir = (File) it.next();
                        String packPath = packStorage.m(packDir.getName());
                        com.google.android.play.core.assetpacks.r_2 location = null;
                        if (packPath != null) {
                            File assetsDir = new File(packPath, "assets");
                            if (assetsDir.isDirectory()) {
                                location = new com.google.android.play.core.assetpacks.r_2(packPath, assetsDir.getCanonicalPath());
                            } else {
                                logger.error("Failed to find assets directory: %s", assetsDir);
                            }
                        }
                        if (location != null) {
                            packLocations.put(packDir.getName(), location);
                        }
                    }
                } catch (IOException ex) {
                    logger.error("Could not process directory while scanning installed packs: %s", ex);
                }
                // Only packs that got a location are passed to i(), and the results go in hashMap
                // to assetPackService.d.
                for (String packName : (Set<String>) packLocations.keySet()) {
                    hashMap.put(packName, packStorage.i(packName));
                }
                Task task = assetPackService.d(hashMap);
                v_2 executorProvider = (v_2) packUpdater.d;
                Executor executor = (Executor) executorProvider.a();
                o1_2 storageListener = new o1_2(packStorage, 0);
                // Two listeners are queued on the returned task, each with an executor taken fresh
                // from the same provider, and notifyListeners() follows each add.
                task.listenerQueue.add(new k6.e_2(executor, (k6.OnSuccessListener) storageListener));
                task.notifyListeners();
                Executor executor1 = (Executor) executorProvider.a();
                a5.g_2 defaultListener = a5.g_2.x;
                task.listenerQueue.add(new k6.e_2(executor1, defaultListener));
                task.notifyListeners();
                return;
            }
            case 24:
                setBroadcastReceiverAlwaysOn();
                return;
            case 25:
                // Cleanup failures are logged under "SplitCompat" and never rethrown.
                try {
                    ((i6.a_2) obj).a.b();
                    return;
                } catch (Exception ex) {
                    Log.e("SplitCompat", "Failed to cleanup splitcompat storage", ex);
                    return;
                }
            case 26:
                ((ThreadLocal) ((app.rating.RatingHelper) obj).quaternary).set(Boolean.TRUE);
                return;
            case 27: {
                AppStartTrace appStartTrace = (AppStartTrace) obj;
                if (appStartTrace.z == null) {
                    appStartTrace.I = true;
                    return;
                }
                return;
            }
            case 28: {
                SliderPager sliderPager = (SliderPager) obj;
                // As with the ViewPager case, scroll state 0 is set before populate(), so layout
                // runs with the pager idle.
                sliderPager.setScrollState(0);
                sliderPager.populate();
                return;
            }
            // Removing before posting leaves at most one pending slider callback;
            // scrollTimeInMillis is the delay in milliseconds.
            default: {
                SliderView sliderView = (SliderView) obj;
                Handler handler = sliderView.handler;
                handler.removeCallbacks(sliderView);
                handler.postDelayed(sliderView, sliderView.scrollTimeInMillis);
                return;
            }
        }
    }
}
