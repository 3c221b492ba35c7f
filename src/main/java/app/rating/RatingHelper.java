/*
 * Groups many unrelated helpers in one class: every constructor sets an int mode and fills four
 * untyped slots, and each method casts those slots to the types its mode put there, so a method
 * generally needs an instance built by the matching constructor and otherwise fails with a
 * ClassCastException. The roles include counting launches and starting an in-app review request, a
 * chain of variable scopes with lookup through parents, persisting a Bundle as JSON in
 * SharedPreferences, writing owned items as CSV lines, adapting support action modes to framework
 * callbacks, chaining callables on an executor, drawing page indicators, validating builders and
 * sending into a channel. Modes 28 and 29 work as a pair: a mode 28 instance keeps a mode 29
 * instance in secondary and forwards drawing, reset, touch and configuration calls to it.
 */
package app.rating;

import a7.c1_2;
import a7.k0_2;
import a7.r0_2;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.Node;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.e3_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.sa_2;
import com.google.android.material.internal.h0_2;
import com.google.android.play.core.assetpacks.l0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belredex.obnerix.database.ItemTableFilters;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.database.descriptors.DBWebsiteTypes;
import com.belredex.obnerix.database.descriptors.DigitalPhysicalOptions;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.structs.ItemIDStruct;

import i.MenuWrapperICS;
import i.MenuItemWrapperICS;

import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import app.keys.ContextKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pricing.PriceData;

import r4.d3_2;
import r4.m3_2;
import r4.v5_2;
import r4.x3_2;

import u0.r_2;
import u0.s_2;
import u0.t_2;

import yb.Job;
import yb.CoroutineScope;
import yb.z_2;

/**
 * The overrides k, a, b, c, d, e and f implement the four interfaces; k reads the mode 23 slots, a
 * to d read the mode 0 slots, and e and f read slots filled through the general constructors.
 */
public final class RatingHelper implements a_2, k0.e_2, i6.e_2, p8.m_2 {

    /**
     * Set by every constructor. Only drawIndicators, resetState, handleTouch and setConfig switch
     * on it, and they forward to the helper in secondary when it is 28.
     */
    public int mode;
    /**
     * First slot, for example the review preferences (mode 26), the parent scope or null (mode
     * 10), the preference key (mode 11), the framework callback (mode 0), the executor (mode 18),
     * the allocator (mode 23) or the animation value set by setConfig (mode 29).
     */
    public Object primary;
    /**
     * Second slot, for example the Context (modes 0 and 26), the default Bundle (mode 11), the
     * l3.h_2 shared by a scope chain (mode 10), the task tail (mode 18), the raw class (mode 23)
     * or the DrawManager (mode 29).
     */
    public Object secondary;
    /**
     * Third slot, for example the local bindings (mode 10), the cached Bundle (mode 11), the
     * submit lock (mode 18), the action mode wrapper list (mode 0), the review manager (mode 26)
     * or the Indicator (mode 29).
     */
    public Object tertiary;
    /**
     * Fourth slot, for example the protected-name map (mode 10), the service holding
     * SharedPreferences (mode 11), the menu wrapper cache (mode 0), the dependency map (mode 2) or
     * the wrapped cause chain (mode 21).
     */
    public Object quaternary;

    /**
     * Mode 15 layout read by postStatus: quaternary holds the owner whose g receives the posted
     * runnable, and primary holds the callback.
     */
    public RatingHelper(j6.i_2 firebaseCrashlytics, j6.a_2 taskCompletionSource, Intent intent, Context context) {
        this.mode = 15;
        this.quaternary = firebaseCrashlytics;
        this.primary = taskCompletionSource;
        this.tertiary = intent;
        this.secondary = context;
    }

    /**
     * Stores the four arguments in slot order with the given mode. buildBinaryImage and
     * buildDeviceInfo read instances filled this way and reject those whose required slots are
     * null.
     */
    public RatingHelper(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
        this.quaternary = fourth;
    }

    /**
     * Same as the five-argument form but rotated: the first argument lands in quaternary and the
     * rest fill primary, secondary and tertiary. The trailing int is not read; it only makes this
     * overload distinct.
     */
    public RatingHelper(Object first, Object second, Object third, Object fourth, int mode, int ignored) {
        this.mode = mode;
        this.quaternary = first;
        this.primary = second;
        this.secondary = third;
        this.tertiary = fourth;
    }

    /**
     * Mode 16: a q6.b_2 built from this is registered with the activity during construction, so
     * the callback is in place as soon as the object exists; the set in primary starts empty.
     */
    public RatingHelper(androidx.appcompat.app.x_2 appCompatActivity, p6.c_2 multiSelectHelper) {
        this.mode = 16;
        this.secondary = multiSelectHelper;
        this.tertiary = appCompatActivity;
        q6.b_2 onBackPressedCallback = new q6.b_2(this, 0);
        this.quaternary = onBackPressedCallback;
        appCompatActivity.C(onBackPressedCallback);
        this.primary = new HashSet();
    }

    /**
     * The argument is not stored; the result has the mode 22 layout of JSON containers plus
     * k8.d_2.f.
     */
    public RatingHelper(Object value) {
        this(22);
    }

    /**
     * Mode 23: the raw class in secondary is what gets allocated and the generic type in tertiary
     * only appears in the error text of k(); primary receives the first allocation strategy whose
     * reflective lookups succeed.
     */
    public RatingHelper(p6.c_2 creator, Class type, Type type2) {
        this.mode = 23;
        this.quaternary = creator;
        this.secondary = type;
        this.tertiary = type2;
        l3_2 constructorConstructor;
        // Tries progressively less direct ways of allocating an instance without calling a constructor.
        try {
            // sun.misc.Unsafe has no public accessor, so its static theUnsafe field is read
            // reflectively and allocateInstance(Class) is looked up on it.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            Object unsafe = field.get(null);
            Method allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
            constructorConstructor = new p8.o_2(allocateInstance, unsafe);
        } catch (Exception e) {
            // Second strategy: the private getConstructorId of ObjectStreamClass, applied to
            // Object.class, yields an id that the private newInstance(Class, int) then takes.
            try {
                Method getConstructorId = ObjectStreamClass.class.getDeclaredMethod("getConstructorId", Class.class);
                getConstructorId.setAccessible(true);
                int constructorId = (Integer) getConstructorId.invoke(null, Object.class);
                Method newInstance = ObjectStreamClass.class.getDeclaredMethod("newInstance", Class.class, int.class);
                newInstance.setAccessible(true);
                constructorConstructor = new p8.p_2(constructorId, newInstance);
            } catch (Exception e2) {
                try {
                    // Third strategy: the private newInstance(Class, Class) of ObjectInputStream,
                    // made accessible before use.
                    Method newInstance = ObjectInputStream.class.getDeclaredMethod("newInstance", Class.class, Class.class);
                    newInstance.setAccessible(true);
                    constructorConstructor = new p8.q_2(newInstance);
                } catch (Exception e3) {
                    // Reached only when all three lookups threw; p8.r_2 is built without any
                    // reflective handle.
                    constructorConstructor = new p8.r_2();
                }
            }
        }
        this.primary = constructorConstructor;
    }

    /**
     * Mode 3: sendElement uses the channel in tertiary and the counter in quaternary, and launches
     * work in the coroutine scope kept in primary.
     */
    public RatingHelper(CoroutineScope scope, r_2 onComplete, t_2 consumer) {
        s_2 cancellation = s_2.r;
        this.mode = 3;
        this.primary = scope;
        this.secondary = consumer;
        ac.h_2 overflow = ac.h_2.SUSPEND;
        this.tertiary = new ac.o_2(null, 0);
        this.quaternary = new AtomicInteger(0);
        // When the scope's context carries a Job, a u0.l_2 built from this, the cancellation value
        // and onComplete is registered for its completion; with no Job nothing is registered.
        Job job = (Job) ((CoroutineScope) this.primary).getCoroutineContext().get(ContextKeys.JOB);
        if (job != null) {
            u0.l_2 completionHandler = new u0.l_2(0, this, cancellation, onComplete);
            ((yb.JobSupport) job).invokeOnCompletion(false, true, completionHandler);
        }
    }

    /**
     * Mode 11: the preference key is fixed, secondary holds the empty Bundle that loadBundle falls
     * back to, and the cache in tertiary starts null so the first loadBundle reads storage.
     */
    public RatingHelper(m3_2 service) {
        this.mode = 11;
        this.quaternary = service;
        z_2.p("default_event_parameters");
        this.primary = "default_event_parameters";
        this.secondary = new Bundle();
    }

    /**
     * Mode 0: adapts support action modes for a framework callback; tertiary caches action mode
     * wrappers and quaternary caches menu wrappers, both reused by the overrides below.
     */
    public RatingHelper(Context context, ActionMode.Callback callback) {
        this.mode = 0;
        this.secondary = context;
        this.primary = callback;
        this.tertiary = new ArrayList();
        this.quaternary = new o.SimpleArrayMap();
    }

    /**
     * Mode 29: the indicator plus a DrawManager built on that same indicator. primary stays null,
     * so drawIndicators draws every position plainly until setConfig supplies a value.
     */
    public RatingHelper(sa.Indicator indicator) {
        this.mode = 29;
        this.tertiary = indicator;
        this.secondary = new ta.DrawManager(indicator);
    }

    /**
     * Delegates to the int constructor with 12, which puts a FrameMetadata in primary and leaves
     * the other slots null.
     */
    public RatingHelper() {
        this(12);

        this.mode = 12;
    }

    /**
     * Mode 18 sets up chained task submission; any other mode gets two empty lists, s6.f_2.o and
     * the executor, and nothing is posted.
     */
    public RatingHelper(Executor backgroundExecutor, int mode) {
        this.mode = mode;
        if (mode != 18) {
            this.secondary = new ArrayList();
            this.tertiary = new ArrayList();
            this.quaternary = s6.f_2.o;
            this.primary = backgroundExecutor;
        } else {
            // secondary is the tail task that each submitTask chains onto, and tertiary is a plain
            // lock object guarding that tail.
            this.secondary = z_2.A(null);
            this.tertiary = new Object();
            this.quaternary = new ThreadLocal();
            this.primary = backgroundExecutor;
            // A runnable built from this is handed to the executor during construction.
            backgroundExecutor.execute(new androidx.activity.e_2(this, 26));
        }
    }

    /**
     * Dispatches on mode: 2, 7, 8, 9, 12, 13, 22 and 28 each fill the slots in their own way, 19
     * and 20 leave all four null, and every other value gets three pools of 256 and an array of
     * 32.
     */
    public RatingHelper(int mode) {
        this.mode = mode;
        // Mode 2: quaternary maps each node to its dependency list, which visitDependency walks.
        if (mode == 2) {
            this.primary = new q.SimplePool(10, 1);
            this.quaternary = new o.SimpleArrayMap();
            this.tertiary = new ArrayList();
            this.secondary = new HashSet();
            return;
        }
        if (mode != 22) {
            // Mode 28 wraps a mode 29 helper on a new Indicator; the same indicator also goes into
            // primary and into the i6.d_2 in quaternary.
            if (mode == 28) {
                sa.Indicator indicator = new sa.Indicator();
                this.primary = indicator;
                this.secondary = new RatingHelper(indicator);
                this.tertiary = new s4.b_2(21);
                this.quaternary = new i6.d_2((sa.Indicator) this.primary);
                return;
            }
            // Mode 7: two sets, a SparseArray and a LongSparseArray, all empty.
            if (mode == 7) {
                this.primary = new o.ArraySet();
                this.secondary = new SparseArray();
                this.tertiary = new o.LongSparseArray();
                this.quaternary = new o.ArraySet();
                return;
            }
            // Mode 8: an empty list in secondary, an empty string in quaternary, nulls elsewhere.
            if (mode == 8) {
                this.primary = null;
                this.secondary = new ArrayList();
                this.tertiary = null;
                this.quaternary = "";
                return;
            }
            // Mode 9: tertiary is a root scope with no parent and secondary a child of it, so
            // globals bound on the root here are visible from the child through the parent walk of
            // getVariable, while the child's own bindings stay out of the root.
            if (mode == 9) {
                l3.h_2 interpreter = new l3.h_2(10);
                this.primary = interpreter;
                RatingHelper rootScope = new RatingHelper(null, interpreter);
                this.tertiary = rootScope;
                this.secondary = rootScope.newChildScope();
                c.a_2 modules = new c.a_2(22);
                // The module map ends up in quaternary; require and runtime.counter, the latter
                // starting at 0.0, are bound on the root scope, and internal.platform is added to
                // the map's r map.
                this.quaternary = modules;
                ((RatingHelper) this.tertiary).setVariable("require", new sa_2(modules));
                c.a_2 registeredModules = (c.a_2) this.quaternary;
                d1_2 platformModule = d1_2.a;
                ((Map) registeredModules.r).put("internal.platform", platformModule);
                ((RatingHelper) this.tertiary).setVariable("runtime.counter", new com.google.android.gms.internal.measurement.g_2(0.0d));
                return;
            }
            if (mode != 12) {
                // Mode 13: the list in tertiary collects state and animator pairs from
                // addAnimatorStep, and the d_2 in quaternary is the listener added to each
                // animator.
                if (mode == 13) {
                    this.tertiary = new ArrayList();
                    this.primary = null;
                    this.secondary = null;
                    this.quaternary = new androidx.appcompat.widget.d_2(this, 5);
                    return;
                }
                // Modes 19 and 20 return with every slot null.
                if (mode != 19 && mode != 20) {
                    this.primary = new q.SimplePool(256, 0);
                    this.secondary = new q.SimplePool(256, 0);
                    this.tertiary = new q.SimplePool(256, 0);
                    this.quaternary = new q.i_2[32];
                    return;
                }
                return;
            }
            this.primary = new frames.FrameMetadata();
            this.secondary = null;
            this.tertiary = null;
            this.quaternary = null;
            return;
        }
        // Mode 22: two empty JSON objects, an empty JSON array and k8.d_2.f.
        this.primary = new JSONObject();
        this.secondary = k8.d_2.f;
        this.tertiary = new JSONArray();
        this.quaternary = new JSONObject();
    }

    /**
     * Mode 21: copies the message, the class name and the frames passed through crashHandler.a,
     * then recurses on the cause, so quaternary holds a helper of the same shape and the chain
     * ends with null at the innermost cause.
     */
    public RatingHelper(Throwable throwable, g7.a_2 crashHandler) {
        this.mode = 21;
        this.primary = throwable.getLocalizedMessage();
        this.secondary = throwable.getClass().getName();
        this.tertiary = crashHandler.a(throwable.getStackTrace());
        Throwable cause = throwable.getCause();
        this.quaternary = cause != null ? new RatingHelper(cause, crashHandler) : null;
    }

    /**
     * Mode 10 scope: tertiary holds this scope's bindings and quaternary the names that
     * setVariable and setLocal refuse to change; primary is the parent, null at the root, and
     * secondary is shared by every scope made through newChildScope.
     */
    public RatingHelper(RatingHelper parentScope, l3.h_2 interpreter) {
        this.mode = 10;
        this.tertiary = new HashMap();
        this.quaternary = new HashMap();
        this.primary = parentScope;
        this.secondary = interpreter;
    }

    /**
     * Mode 26: each construction counts one launch in the erd_rating preferences, stores the
     * first-hit time once, and immediately starts a review request whose outcome goes to a
     * ReviewFlowListener.
     */
    public RatingHelper(Context context) {
        this.mode = 26;
        this.quaternary = null;
        this.secondary = context;
        this.primary = context.getSharedPreferences("erd_rating", 0);
        Context applicationContext = context.getApplicationContext();
        // getApplicationContext can return null, and then the given context backs the review
        // service.
        if (applicationContext == null) {
            applicationContext = context;
        }
        this.tertiary = new com.google.android.play.core.review.ReviewManager(new com.google.android.play.core.review.ReviewService(applicationContext));
        // The count is read before anything is written; with no stored value it starts at 0, so
        // the first construction stores 1 and a stored 4 becomes 5.
        int launchTimes = ((SharedPreferences) this.primary).getInt("KEY_LAUNCH_TIMES", 0);
        // -1 is the default for a missing key and marks that no first-hit time exists yet; once
        // stored, this constructor does not rewrite it.
        if (((SharedPreferences) this.primary).getLong("KEY_FIRST_HIT_DATE", -1L) == -1) {
            recordFirstHitDate();
        }
        ((SharedPreferences) this.primary).edit().putInt(
                "KEY_LAUNCH_TIMES", Math.min(launchTimes + 1, Integer.MAX_VALUE)).apply();
        com.google.android.play.core.review.ReviewManager reviewManager = (com.google.android.play.core.review.ReviewManager) this.tertiary;
        com.google.android.play.core.review.ReviewService reviewService = reviewManager.reviewService;
        Object serviceName = reviewService.packageName;
        e6.Logger logger = com.google.android.play.core.review.ReviewService.logger;
        logger.info("requestInAppReview (%s)", new Object[]{serviceName});
        e6.k_2 connection = reviewService.connection;
        androidx.emoji2.text.Task reviewTask;
        // With no connection the task is created already failed with an a_2(-1, 2), so the
        // completion listener below still runs, with the failure.
        if (connection == null) {
            logger.error("Play Store app is either not installed or not the official version");
            com.google.android.play.core.assetpacks.a_2 assetPackException = new com.google.android.play.core.assetpacks.a_2(-1, 2);
            reviewTask = y6.Tasks.forException(assetPackException);
        } else {
            // Otherwise the task completes through the completion source handed, together with the
            // e_2 work, to the connection.
            k6.TaskCompletionSource taskSource = new k6.TaskCompletionSource();
            connection.b(new com.google.android.play.core.assetpacks.e_2(reviewService, taskSource, taskSource, 3), taskSource);
            reviewTask = taskSource.task;
        }
        // The listener is attached after both branches, so it receives the outcome either way.
        reviewTask.addOnCompleteListener(new com.belredex.obnerix.ReviewFlowListener(this, 2));
    }

    /**
     * Mode 25. Only exportItemsCsv uses this layout: ownership data in primary, encyclopedia in
     * secondary, prices in tertiary, platform, country and release type lookups in quaternary.
     */
    public RatingHelper(com.belredex.obnerix.database.OwnershipDatabase ownershipDatabase) {
        this.mode = 25;
        this.quaternary = gamedata.GameDatabaseHelper.getInstance();
        this.primary = ownershipDatabase;
        this.secondary = com.belredex.obnerix.database.EncyclopediaDatabase.getInstance();
        this.tertiary = com.belredex.obnerix.database.GameDatabase.getInstance();
    }

    /**
     * Mode 5: for each metadata entry the id is written as chars into secondary at slot 2i, and
     * the entry is put into the Node in tertiary over its codepoint range.
     */
    public RatingHelper(Typeface typeface, b1.MetadataList metadataList) {
        this.mode = 5;
        this.quaternary = typeface;
        this.primary = metadataList;
        this.tertiary = new Node(1024);
        // Two chars per entry because Character.toChars writes a surrogate pair for supplementary
        // code points; three entries need six chars, with entry 2 starting at index 4.
        this.secondary = new char[((b1.MetadataList) this.primary).listLength() * 2];
        int metadataCount = ((b1.MetadataList) this.primary).listLength();
        for (int i = 0; i < metadataCount; i++) {
            androidx.emoji2.text.TypefaceEmojiRasterizer metadata = new androidx.emoji2.text.TypefaceEmojiRasterizer(this, i);
            Character.toChars(metadata.getId(), (char[]) this.secondary, i * 2);
            // Each entry must have a length of at least one, because the range added below ends at
            // getCodepointsLength() - 1.
            j6.e_2.g("invalid metadata codepoint length", metadata.getCodepointsLength() > 0);
            ((Node) this.tertiary).put(metadata, 0, metadata.getCodepointsLength() - 1);
        }
    }

    /**
     * Mode 15: nothing is delivered inline; a t2.m_2 carrying the owner, the primary callback, 6
     * and the status is passed to owner.g.post.
     */
    public final void postStatus(int status) {
        j6.i_2 owner = (j6.i_2) this.quaternary;
        j6.a_2 callback = (j6.a_2) this.primary;
        owner.g.post(new t2.m_2(owner, callback, 6, status, 1));
    }

    @Override
    public final Object k() {
        try {
            return ((l3_2) this.primary).l((Class) this.secondary);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + ((Type) this.tertiary) + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    /**
     * Mode 26: a fresh Bundle per call means each event carries only its Event_type; the Context
     * in secondary supplies the analytics instance.
     */
    public final void logRatingEvent(String eventType) {
        Bundle bundle = new Bundle();
        bundle.putString("Event_type", eventType);
        FirebaseAnalytics.getInstance((Context) this.secondary).logEvent("Ratings_Helper_Event", bundle);
    }

    /**
     * Stores the current wall-clock time in milliseconds; the constructor calls it only when no
     * value exists, and any later call overwrites the stored time.
     */
    public final void recordFirstHitDate() {
        Date time = new Date();
        ((SharedPreferences) this.primary).edit().putLong("KEY_FIRST_HIT_DATE", time.getTime()).apply();
    }

    /**
     * The child starts with empty maps, points back to this scope and shares the same secondary,
     * so lookups that miss locally continue here.
     */
    public final RatingHelper newChildScope() {
        return new RatingHelper(this, (l3.h_2) this.secondary);
    }

    /**
     * Searches this scope, then each parent in turn; the nearest scope holding the name wins, so a
     * child binding hides a root one, and a name found in no scope throws
     * IllegalArgumentException.
     */
    public final com.google.android.gms.internal.measurement.n_2 getVariable(String name) {
        if (((Map) this.tertiary).containsKey(name)) {
            return (com.google.android.gms.internal.measurement.n_2) ((Map) this.tertiary).get(name);
        }
        RatingHelper parent = (RatingHelper) this.primary;
        if (parent != null) {
            return parent.getVariable(name);
        }
        throw new IllegalArgumentException(String.format("%s is not defined", name));
    }

    /**
     * If the name is not bound here but an ancestor has it, the assignment goes to that ancestor,
     * updating its binding instead of creating a shadow; otherwise it binds here. A name in the
     * protected map is silently ignored, and a null value removes the local binding.
     */
    public final void setVariable(String name, com.google.android.gms.internal.measurement.n_2 value) {
        if (!((Map) this.tertiary).containsKey(name)) {
            RatingHelper parent = (RatingHelper) this.primary;
            if (parent != null && parent.hasVariable(name)) {
                ((RatingHelper) this.primary).setVariable(name, value);
                return;
            }
        }
        if (((Map) this.quaternary).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) this.tertiary).remove(name);
        } else {
            ((Map) this.tertiary).put(name, value);
        }
    }

    /**
     * Binds in this scope only, without consulting parents, so it can shadow an ancestor binding;
     * protected names and null values behave as in setVariable.
     */
    public final void setLocal(String name, com.google.android.gms.internal.measurement.n_2 value) {
        if (((Map) this.quaternary).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map) this.tertiary).remove(name);
        } else {
            ((Map) this.tertiary).put(name, value);
        }
    }

    /**
     * Walks the same chain as getVariable but returns false instead of throwing when no scope has
     * the name.
     */
    public final boolean hasVariable(String name) {
        if (((Map) this.tertiary).containsKey(name)) {
            return true;
        }
        RatingHelper parent = (RatingHelper) this.primary;
        if (parent != null) {
            return parent.hasVariable(name);
        }
        return false;
    }

    /**
     * Evaluates the value against this scope through the l3.h_2 shared by the scope chain.
     */
    public final com.google.android.gms.internal.measurement.n_2 executeValue(com.google.android.gms.internal.measurement.n_2 value) {
        return ((l3.h_2) this.secondary).g(this, value);
    }

    /**
     * Evaluates the block's elements in the order of the indices from x() and returns the last
     * result; an f_2 result stops the loop and is returned at once. An empty block yields n_2.a.
     */
    public final com.google.android.gms.internal.measurement.n_2 executeBlock(com.google.android.gms.internal.measurement.d_2 block) {
        com.google.android.gms.internal.measurement.n_2 result = com.google.android.gms.internal.measurement.n_2.a;
        Iterator it = block.x();
        while (it.hasNext()) {
            int intValue = ((Integer) it.next()).intValue();
            result = ((l3.h_2) this.secondary).g(this, block.v(intValue));
            if (result instanceof com.google.android.gms.internal.measurement.f_2) {
                break;
            }
        }
        return result;
    }

    /**
     * Mode 9: each statement goes through com.bumptech.glide.d_2.M and z_2.n0 is applied to the
     * root scope in tertiary; only o_2 and m_2 results are then evaluated against the given scope.
     * The last statement's result is returned, or n_2.a when there are none.
     */
    public final com.google.android.gms.internal.measurement.n_2 evaluateAll(RatingHelper scope, e3_2... statements) {
        com.google.android.gms.internal.measurement.n_2 result = com.google.android.gms.internal.measurement.n_2.a;
        for (e3_2 statement : statements) {
            result = com.bumptech.glide.d_2.M(statement);
            z_2.n0((RatingHelper) this.tertiary);
            if ((result instanceof com.google.android.gms.internal.measurement.o_2)
                    || (result instanceof com.google.android.gms.internal.measurement.m_2)) {
                result = ((l3.h_2) this.primary).g(scope, result);
            }
        }
        return result;
    }

    /**
     * The callable is chained after the current tail and the tail is replaced by a continuation of
     * the new task, both under the tertiary lock, so two callers cannot chain onto the same tail.
     * The caller receives the callable's task, not the new tail.
     */
    public final v4.CompletedTask submitTask(Callable callable) {
        v4.CompletedTask task;
        synchronized (this.tertiary) {
            task = ((v4.h_2) this.secondary).continueWith((Executor) this.primary, new p6.c_2(this, 3, callable));
            this.secondary = task.continueWith((Executor) this.primary, new i6.d_2(this));
        }
        return task;
    }

    /**
     * Same chaining as submitTask, but the task is attached with continueWithTask() instead of continueWith().
     */
    public final v4.CompletedTask submitTaskAsync(Callable callable) {
        v4.CompletedTask task;
        synchronized (this.tertiary) {
            // The tail again advances to a continuation of the returned task, so the next
            // submission is chained behind this one.
            task = ((v4.h_2) this.secondary).continueWithTask((Executor) this.primary, new p6.c_2(this, 3, callable));
            this.secondary = task.continueWith((Executor) this.primary, new i6.d_2(this));
        }
        return task;
    }

    /**
     * baseAddress, size and name are required and quaternary is optional. Every missing name is
     * appended in that order before one exception is thrown: with both Longs null the message is
     * Missing required properties: baseAddress size.
     */
    public final k0_2 buildBinaryImage() {
        String str = "";
        if (((Long) this.primary) == null) {
            str = " baseAddress";
        }
        if (((Long) this.secondary) == null) {
            str = str.concat(" size");
        }
        if (((String) this.tertiary) == null) {
            str = androidx.activity.d_2.concat(str, " name");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        return new k0_2(
                (Long) this.primary,
                (Long) this.secondary,
                (String) this.tertiary,
                (String) this.quaternary);
    }

    /**
     * The support action mode and menu item are wrapped so the framework callback in primary sees
     * framework types; the action mode wrapper comes from the cache, while a new menu item wrapper
     * is built per click.
     */
    @Override
    public final boolean a(b_2 actionMode, MenuItem menuItem) {
        return ((ActionMode.Callback) this.primary).onActionItemClicked(getActionModeWrapper(actionMode), new MenuItemWrapperICS((Context) this.secondary, (j0.SupportMenuItem) menuItem));
    }

    /**
     * Destroy is forwarded with the cached wrapper, which stays in the tertiary list afterwards.
     */
    @Override
    public final void c(b_2 actionMode) {
        ((ActionMode.Callback) this.primary).onDestroyActionMode(getActionModeWrapper(actionMode));
    }

    /**
     * Create and prepare reuse cached wrappers for both the action mode and the menu, so the
     * callback sees the same objects on every call.
     */
    @Override
    public final boolean d(b_2 actionMode, i.MenuBuilder menu) {
        return ((ActionMode.Callback) this.primary).onCreateActionMode(getActionModeWrapper(actionMode), getMenuWrapper(menu));
    }

    @Override
    public final boolean b(b_2 actionMode, i.MenuBuilder menu) {
        return ((ActionMode.Callback) this.primary).onPrepareActionMode(getActionModeWrapper(actionMode), getMenuWrapper(menu));
    }

    /**
     * Linear search by identity of the wrapped mode in field b; on a miss a new wrapper is
     * appended, so the list grows by one per distinct action mode and nothing here removes
     * entries.
     */
    public final h_2 getActionModeWrapper(b_2 actionMode) {
        int size = ((ArrayList) this.tertiary).size();
        for (int i = 0; i < size; i++) {
            h_2 wrapper = (h_2) ((ArrayList) this.tertiary).get(i);
            if (wrapper != null && wrapper.b == actionMode) {
                return wrapper;
            }
        }
        h_2 operationModeWrapper = new h_2((Context) this.secondary, actionMode);
        ((ArrayList) this.tertiary).add(operationModeWrapper);
        return operationModeWrapper;
    }

    /**
     * Menu wrappers are cached per menu; a null lookup result, absent key or stored null alike,
     * builds and stores a new wrapper.
     */
    public final Menu getMenuWrapper(i.MenuBuilder menu) {
        Menu orDefault = (Menu) ((o.SimpleArrayMap) this.quaternary).getOrDefault(menu, null);
        if (orDefault == null) {
            orDefault = new MenuWrapperICS((Context) this.secondary, menu);
            ((o.SimpleArrayMap) this.quaternary).put(menu, orDefault);
        }
        return orDefault;
    }

    /**
     * Hands the primary source, the entry set and a new i6.d_2 on this to the i6.h_2 in
     * quaternary.
     */
    @Override
    public final void e(ZipFile zipFile, HashSet entries) throws IOException {
        i6.h_2 extractor = (i6.h_2) this.quaternary;
        i6.b_2 source = (i6.b_2) this.primary;
        i6.d_2 callback = new i6.d_2(this);
        Pattern pattern = i6.h_2.b;
        extractor.c(source, entries, callback);
    }

    /**
     * Mode 13: the quaternary listener is added to each animator before the pair is recorded, and
     * the tertiary list keeps pairs in the order added.
     */
    public final void addAnimatorStep(int[] states, ValueAnimator valueAnimator) {
        a5.g_2 stateSpec = new a5.g_2(states, valueAnimator);
        valueAnimator.addListener((Animator.AnimatorListener) this.quaternary);
        ((ArrayList) this.tertiary).add(stateSpec);
    }

    /**
     * platform, version, buildVersion and jailbroken are all required; with the first two null the
     * message is Missing required properties: platform version.
     */
    public final r0_2 buildDeviceInfo() {
        String str = "";
        if (((Integer) this.primary) == null) {
            str = " platform";
        }
        if (((String) this.secondary) == null) {
            str = str.concat(" version");
        }
        if (((String) this.tertiary) == null) {
            str = androidx.activity.d_2.concat(str, " buildVersion");
        }
        if (((Boolean) this.quaternary) == null) {
            str = androidx.activity.d_2.concat(str, " jailbroken");
        }
        if (!str.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(str));
        }
        return new r0_2(
                (Integer) this.primary,
                (String) this.secondary,
                (String) this.tertiary,
                (Boolean) this.quaternary);
    }

    // Depth-first topological ordering; nodes already in the path mean a cycle.
    public final void visitDependency(Object node, ArrayList sorted, HashSet visiting) {
        // Nodes already emitted are skipped, so a node shared by several dependents appears once
        // in sorted.
        if (sorted.contains(node)) {
            return;
        }
        // visiting holds the current recursion path; meeting a node on it again means a cycle, for
        // example A needs B and B needs A.
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        // Dependencies come from the mode 2 map; a node without an entry is a leaf.
        ArrayList dependencies = (ArrayList) ((o.SimpleArrayMap) this.quaternary).getOrDefault(node, null);
        if (dependencies != null) {
            int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visitDependency(dependencies.get(i), sorted, visiting);
            }
        }
        visiting.remove(node);
        // A node is emitted only after all its dependencies: with A needing B and B needing C,
        // visiting A yields C, B, A. Recursion depth grows with the longest dependency chain.
        sorted.add(node);
    }

    /**
     * Mode 28 forwards to the inner helper; otherwise each of the indicator's q positions gets
     * coordinates and is drawn either plainly or with the animation value held in primary.
     */
    public final void drawIndicators(Canvas canvas) {
        switch (this.mode) {
            case 28:
                ((RatingHelper) this.secondary).drawIndicators(canvas);
                break;

            default:
                int count = ((sa.Indicator) this.tertiary).q;
                for (int i = 0; i < count; i++){
                    sa.Indicator layoutManager = (sa.Indicator) this.tertiary;

                    // Along the layout axis the offset comes from v5_2.t for position i; across it
                    // the offset is field a, tripled for DROP. Field e is then added: vertical, a
                    // = 10, DROP and e = 4 give 34.
                    int coordinate = 0;
                    if (layoutManager != null) {
                        sa.Orientation orientation = layoutManager.getOrientation();
                        int offset;
                        if (orientation == sa.Orientation.HORIZONTAL) {
                            offset = v5_2.t(layoutManager, i);
                        } else {
                            offset = layoutManager.a;
                            if (layoutManager.getAnimationType() == qa.AnimationType.DROP) {
                                offset *= 3;
                            }
                        }
                        coordinate = offset + layoutManager.e;
                    }

                    // Same rule with the axes swapped and f added: horizontal layouts take the
                    // cross-axis offset a, tripled for DROP, and vertical ones take v5_2.t.
                    int y_coord = 0;
                    sa.Indicator layoutManager2 = (sa.Indicator) this.tertiary;

                    if (layoutManager2 != null) {
                        sa.Orientation orientation2 = layoutManager2.getOrientation();
                        int offset2;
                        if (orientation2 == sa.Orientation.HORIZONTAL) {
                            offset2 = layoutManager2.a;
                            if (layoutManager2.getAnimationType() == qa.AnimationType.DROP) {
                                offset2 *= 3;
                            }
                        } else {
                            offset2 = v5_2.t(layoutManager2, i);
                        }
                        y_coord = offset2 + layoutManager2.f;
                    }

                    sa.Indicator options = (sa.Indicator) this.tertiary;
                    boolean interactive = options.m;
                    int currentIndex = options.r;
                    int pendingIndex = options.s;
                    int lastIndex = options.t;
                    // Interactive indicators animate the current (r) and pending (s) positions,
                    // others the current and last (t). With r = 2, s = 3, t = 1, position 3
                    // animates only when interactive. The single | on booleans gives the same
                    // result as ||.
                    boolean drawAnimator = (interactive && (i == currentIndex || i == pendingIndex))
                            | (!interactive && (i == currentIndex || i == lastIndex));

                    ta.DrawManager indicatorManager = (ta.DrawManager) this.secondary;

                    // The DrawManager carries the position in k and the coordinates in l and m;
                    // the renderers below read them back.
                    indicatorManager.k = i;
                    indicatorManager.l = coordinate;
                    indicatorManager.m = y_coord;

                    oa.Value indicatorOptions = (oa.Value) this.primary;

                    // Without an animation value, or for positions outside the animated pair, the
                    // plain draw is used and the loop moves to the next position.
                    if (indicatorOptions == null || !drawAnimator) {
                        indicatorManager.a(canvas, drawAnimator);
                        continue;
                    }
                    qa.AnimationType animationType = options.getAnimationType();

                    // Each type uses its own renderer field of the DrawManager, and a null
                    // renderer draws nothing for that position; NONE uses the plain draw with the
                    // animated flag set.
                    switch (animationType) {
                        case NONE:
                            ((ta.DrawManager) this.secondary).a(canvas, true);
                            break;

                        case COLOR:
                            ta.DrawManager localAnimatorManager = ((ta.DrawManager) this.secondary);
                            oa.Value localIndicatorOptions = (oa.Value) this.primary;
                            ua.b_2 localAnimationType = localAnimatorManager.b;
                            if (localAnimationType != null) {
                                localAnimationType.w(canvas, localIndicatorOptions, localAnimatorManager.k, localAnimatorManager.l, localAnimatorManager.m);
                            }
                            break;

                        case SCALE:
                            localAnimatorManager = ((ta.DrawManager) this.secondary);
                            localIndicatorOptions = (oa.Value) this.primary;
                            localAnimationType = localAnimatorManager.c;
                            if (localAnimationType != null) {
                                localAnimationType.w(canvas, localIndicatorOptions, localAnimatorManager.k, localAnimatorManager.l, localAnimatorManager.m);
                            }
                            break;

                        // WORM, SLIDE, THIN_WORM and DROP receive only the coordinates, not the
                        // position index.
                        case WORM:
                            localAnimatorManager = ((ta.DrawManager) this.secondary);
                            localIndicatorOptions = (oa.Value) this.primary;
                            ua.a_2 worm = localAnimatorManager.d;
                            if (worm != null) {
                                worm.v(canvas, localIndicatorOptions, localAnimatorManager.l, localAnimatorManager.m);
                            }
                            break;

                        case SLIDE:
                            localAnimatorManager = ((ta.DrawManager) this.secondary);
                            localIndicatorOptions = (oa.Value) this.primary;
                            ua.b_2 localAnimationType2 = localAnimatorManager.e;
                            if (localAnimationType2 != null) {
                                localAnimationType2.v(canvas, localIndicatorOptions, localAnimatorManager.l, localAnimatorManager.m);
                            }
                            break;

                        case SCALE_DOWN:
                            localAnimatorManager = ((ta.DrawManager) this.secondary);
                            localIndicatorOptions = (oa.Value) this.primary;
                            ua.b_2 scaleDown = localAnimatorManager.j;
                            if (scaleDown != null) {
                                scaleDown.w(canvas, localIndicatorOptions, localAnimatorManager.k, localAnimatorManager.l, localAnimatorManager.m);
                            }
                            break;

                        case THIN_WORM:
                            localAnimatorManager = ((ta.DrawManager) this.secondary);
                            localIndicatorOptions = (oa.Value) this.primary;
                            ua.c_2 thinWorm = localAnimatorManager.g;
                            if (thinWorm != null) {
                                thinWorm.v(canvas, localIndicatorOptions, localAnimatorManager.l, localAnimatorManager.m);
                            }
                            break;

                        case DROP:
                            localAnimatorManager = ((ta.DrawManager) this.secondary);
                            localIndicatorOptions = (oa.Value) this.primary;
                            ua.b_2 drop = localAnimatorManager.h;
                            if (drop != null) {
                                drop.v(canvas, localIndicatorOptions, localAnimatorManager.l, localAnimatorManager.m);
                            }
                            break;

                        case SWAP:
                            localAnimatorManager = ((ta.DrawManager) this.secondary);
                            localIndicatorOptions = (oa.Value) this.primary;
                            ua.b_2 swap = localAnimatorManager.i;
                            if (swap != null) {
                                swap.w(canvas, localIndicatorOptions, localAnimatorManager.k, localAnimatorManager.l, localAnimatorManager.m);
                            }
                            break;

                        // FILL draws only when its renderer exists and the value is a
                        // FillAnimationValue. The position in k picks colour and width:
                        // interactive indicators give position s the a/c pair and r the b/d pair,
                        // others give r the a/c pair and t the b/d pair; remaining positions keep
                        // the indicator's k colour and i width.
                        case FILL:
                            localAnimatorManager = ((ta.DrawManager) this.secondary);
                            localIndicatorOptions = (oa.Value) this.primary;

                            ua.a_2 fillAnimator = localAnimatorManager.f;
                            if (fillAnimator == null) {
                                break;
                            }
                            int baseX = localAnimatorManager.k;
                            int baseY = localAnimatorManager.l;
                            int baseRadius = localAnimatorManager.m;

                            if (!(localIndicatorOptions instanceof pa.FillAnimationValue)) {
                                break;
                            }

                            pa.FillAnimationValue colorConfig = (pa.FillAnimationValue) localIndicatorOptions;
                            sa.Indicator base = (sa.Indicator) fillAnimator.b;
                            int strokeColor = base.k;
                            int strokeWidth = base.i;
                            int index = base.r;
                            int previousIndex = base.s;
                            int nextIndex = base.t;

                            if (base.m) {
                                if (baseX == previousIndex) {
                                    strokeColor = colorConfig.a;
                                    strokeWidth = colorConfig.c;
                                } else if (baseX == index) {
                                    strokeColor = colorConfig.b;
                                    strokeWidth = colorConfig.d;
                                }
                            } else {
                                if (baseX == index) {
                                    strokeColor = colorConfig.a;
                                    strokeWidth = colorConfig.c;
                                } else if (baseX == nextIndex) {
                                    strokeColor = colorConfig.b;
                                    strokeWidth = colorConfig.d;
                                }
                            }

                            // The stroke is drawn twice in the chosen colour, first at the
                            // indicator's own width i and then at the chosen width.
                            Paint strokePaint = (Paint) fillAnimator.d;
                            strokePaint.setColor(strokeColor);
                            strokePaint.setStrokeWidth(((sa.Indicator) fillAnimator.b).i);
                            y6.l_2 strokeRenderer = (y6.l_2) fillAnimator.c;
                            int strokeRadius = ((sa.Indicator) fillAnimator.b).a;
                            strokeRenderer.b(baseY, baseRadius, canvas, strokePaint);
                            strokePaint.setStrokeWidth(strokeWidth);
                            ((y6.l_2) fillAnimator.c).b(baseY, baseRadius, canvas, strokePaint);
                            break;

                        default:
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Clears the view's animation before ending its transition in the container, then calls a() on
     * the tertiary object.
     */
    @Override
    public final void f() {
        ((View) this.primary).clearAnimation();
        ((ViewGroup) this.secondary).endViewTransition(((View) this.primary));
        ((androidx.fragment.app.h_2) this.tertiary).a();
    }

    // Writes one CSV line per owned item of the given platform.
    public final void exportItemsCsv(FileWriter fileWriter, int platformId, UserRecordTypes userRecordTypes) {
        // Mode 25 only. Writes nothing when the query returns null. Columns in order: platform,
        // website, condition, name, country, release type, publisher, developer, date, ownership, four
        // prices, amount, three scores, completed, progress, notes, tags.
        models.PlatformInfo platformInfo = ((gamedata.GameDatabaseHelper) this.quaternary).getPlatform(platformId);
        // The query covers owned records of the given record type on the one platform.
        ItemTableParams searchParams = new ItemTableParams();
        searchParams.fromOwned = true;
        ItemTableFilters filters = new ItemTableFilters();
        searchParams.filters = filters;
        filters.userRecordType = userRecordTypes;
        filters.platforms = new ArrayList<>();
        searchParams.filters.platforms.add(platformId);
        ItemIDStruct[] searchItems = ((com.belredex.obnerix.database.EncyclopediaDatabase) this.secondary).queryItemIds(searchParams);
        // A null result writes nothing, and so does an empty array.
        if (searchItems == null) {
            return;
        }
        for (ItemIDStruct itemID : searchItems) {
            int itemId = itemID.itemId;
            int ownershipId = itemID.ownershipId;
            boolean filterLeadingArticles = com.belredex.obnerix.AppSettings.getInstance().filterLeadingArticles;
            ItemListRecord itemListRecord = ((com.belredex.obnerix.database.EncyclopediaDatabase) this.secondary).loadItemListRecord(itemId, filterLeadingArticles);
            models.ItemInfo ownershipRecord = l0_2.getOwnershipDetails((com.belredex.obnerix.database.OwnershipDatabase) this.primary, ownershipId);
            // Prices are looked up by the record's vgpcId only when an encyclopedia record exists;
            // without one the four price columns get placeholders.
            PriceData priceData = (itemListRecord != null) ? ((com.belredex.obnerix.database.GameDatabase) this.tertiary).queryPrices(itemListRecord.vgpcId) : null;
            String platformName = platformInfo.name;
            String condition = ownershipRecord.ownership.userRecordType.toString();
            String websiteType = DBWebsiteTypes.fromInt(ownershipRecord.ownership.categoryId).toString();
            OwnershipMask currOwnershipEnum = new OwnershipMask(ownershipRecord.ownership.mask);
            // Missing Field stands in for developer and publisher when there is no encyclopedia
            // record or when the joined names are empty.
            String developer = "Missing Field";
            String publisher;
            if (itemListRecord != null) {
                developer = ((com.belredex.obnerix.database.EncyclopediaDatabase) this.secondary).getDeveloperNames(itemListRecord.itemId);
                publisher = ((com.belredex.obnerix.database.EncyclopediaDatabase) this.secondary).getPublisherNames(itemListRecord.itemId);
                if (developer.length() <= 0) {
                    developer = "Missing Field";
                }
                if (publisher.length() <= 0) {
                    publisher = "Missing Field";
                }
            } else {
                publisher = "Missing Field";
            }
            // The title falls back to the ownership record's own title when no encyclopedia record
            // exists; country and release type are left empty in that case.
            String gameName = (itemListRecord != null) ? itemListRecord.title : ownershipRecord.ownership.title;
            models.CountryInfo country;
            if (itemListRecord != null) {
                country = ((gamedata.GameDatabaseHelper) this.quaternary).getCountry(itemListRecord.countryId);
            } else {
                country = null;
            }
            String genre = "";
            String countryName = (country != null) ? country.name : "";
            if (itemListRecord != null) {
                genre = ((gamedata.GameDatabaseHelper) this.quaternary).getReleaseTypeName(itemListRecord.releaseType);
            }
            Calendar purchaseDate = Calendar.getInstance();
            // createdAt is in seconds while Calendar takes milliseconds, hence the factor of 1000:
            // 86400 becomes 86,400,000.
            purchaseDate.setTimeInMillis(ownershipRecord.ownership.createdAt * 1000L);
            String purchaseDateText = DateFormat.format("MM/dd/yyyy", purchaseDate).toString();
            StringBuilder line = new StringBuilder();
            Locale locale = Locale.US;
            // Text columns are written as quoted values followed by a comma, formatted with
            // Locale.US.
            line.append(String.format(locale, "\"%s\",", platformName));
            line.append(String.format(locale, "\"%s\",", websiteType));
            line.append(String.format(locale, "\"%s\",", condition));
            line.append(String.format(locale, "\"%s\",", gameName));
            line.append(String.format(locale, "\"%s\",", countryName));
            line.append(String.format(locale, "\"%s\",", genre));
            line.append(String.format(locale, "\"%s\",", publisher));
            line.append(String.format(locale, "\"%s\",", developer));
            line.append(String.format(locale, "\"%s\",", purchaseDateText));
            line.append(String.format(locale, "\"%s\",", currOwnershipEnum));
            // The paid amount is read here but written after the four price columns.
            Integer amount = backup.BackupNotifier.loadPaidCents((com.belredex.obnerix.database.OwnershipDatabase) this.primary, ownershipId);
            if (priceData != null) {
                line.append("\"");
                line.append(com.belredex.obnerix.util.PriceFormatter.formatDecimalPrice(priceData.loosePrice));
                line.append("\",\"");
                line.append(com.belredex.obnerix.util.PriceFormatter.formatDecimalPrice(priceData.completePrice));
                line.append("\",\"");
                line.append(com.belredex.obnerix.util.PriceFormatter.formatDecimalPrice(priceData.newPrice));
                line.append("\",\"");
                String ownedPrice;
                // A mask value of -1 writes the Digital label in the owned-price column; otherwise
                // the price for the ownership mask is written, or 0 when none is found.
                if (currOwnershipEnum.getValue() == -1) {
                    ownedPrice = DigitalPhysicalOptions.Digital.toString();
                } else {
                    Integer ownershipPriceValue = com.belredex.obnerix.util.PriceFormatter.getOwnershipPrice(
                            OwnershipMask.toPriceChartingOwnership(currOwnershipEnum.getValue()), priceData);
                    ownedPrice = com.belredex.obnerix.util.PriceFormatter.formatDecimalPrice(
                            (ownershipPriceValue == null) ? 0.0F : ownershipPriceValue.intValue());
                }
                line.append(ownedPrice);
                line.append("\",");
            } else {
                // Without price data each of the four price columns holds -1.0.
                line.append("\"-1.0\", \"-1.0\", \"-1.0\", \"-1.0\",");
            }
            String placeholder = "?";
            if (amount != null) {
                line.append("\"");
                int intValue = amount;
                com.belredex.obnerix.AppSettings settings = com.belredex.obnerix.util.PriceFormatter.settings;
                String amountText;
                // An amount of 0 prints "?". A missing amount prints "-1.0". Otherwise the cents
                // are shown as units with up to two fraction digits.
                if (intValue != 0) {
                    com.belredex.obnerix.util.NumberFormats.numberFormat.setMaximumFractionDigits(2);
                    amountText = com.belredex.obnerix.util.NumberFormats.numberFormat.format(intValue / 100.0);
                } else {
                    amountText = "?";
                }
                line.append(amountText);
                line.append("\",");
            } else {
                line.append("\"-1.0\",");
            }
            // Each score is truncated by the int cast and written unquoted; zero or negative
            // scores print ?.
            int firstScore = (int) ownershipRecord.gameRating;
            line.append(firstScore > 0 ? Integer.toString(firstScore) : "?");
            line.append(",");
            int secondScore = (int) ownershipRecord.boxRating;
            line.append(secondScore > 0 ? Integer.toString(secondScore) : "?");
            line.append(",");
            // The third score reuses the placeholder variable, which still holds ? unless this
            // score is positive.
            int thirdScore = (int) ownershipRecord.manualRating;
            if (thirdScore > 0) {
                placeholder = Integer.toString(thirdScore);
            }
            line.append(placeholder);
            line.append(",");
            // Completion is looked up by item id, not ownership id; progress 0.756 prints the
            // beaten flag then 75%, and no record prints No,0%.
            models.CompletenessInfo progressInfo = h0_2.getCompleteness((com.belredex.obnerix.database.OwnershipDatabase) this.primary, itemId);
            if (progressInfo != null) {
                line.append(progressInfo.beat ? "Yes," : "No,");
                line.append((int) (progressInfo.progress * 100.0));
                line.append("%,");
            } else {
                line.append("No,0%,");
            }
            // Empty or null notes write an empty quoted field, so the column count stays the same.
            String notes = ownershipRecord.notes;
            if (notes != null && notes.length() > 0) {
                line.append(String.format(locale, "\"%s\",", notes));
            } else {
                line.append("\"\",");
            }
            // The tags column lists the record's own tags, ordered by tag.
            int[] tagIds = helpers.AppVersionHelper.cursorToIntArray(((com.belredex.obnerix.database.OwnershipDatabase) this.primary)
                    .rawQuery("SELECT t.tag_id FROM owned_items_tags o INNER JOIN tags t ON (t.tag_id = o.tag_id) WHERE o.ownership_id = ? ORDER BY t.tag ASC",
                            new String[]{Integer.toString(ownershipId)}));
            // Tag names are joined with commas inside one quoted column: tags A and B give A,B in
            // quotes.
            StringBuilder tagsText = new StringBuilder();
            if (tagIds != null) {
                for (int tagID : tagIds) {
                    models.MetacriticInfo tagInfo = tags.TagRepository.getTag(
                            (com.belredex.obnerix.database.OwnershipDatabase) this.primary, tagID);
                    if (tagsText.length() > 0) {
                        tagsText.append(",");
                    }
                    tagsText.append(tagInfo.name);
                }
            }
            // The tags column ends the line without a trailing comma, followed by a newline.
            String csvLine = line.append(String.format(Locale.US, "\"%s\"", tagsText)).append("\n").toString();

            // A failed write is printed and skipped, and the loop goes on with the next item.
            try {
                fileWriter.append(csvLine);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    // Restores the bundle persisted as a JSON array of name/type/value entries.
    public final Bundle loadBundle() {
        // Mode 11: storage is read only while the cache is null; after that the cached Bundle is
        // returned, so later changes to the stored string are not seen unless saveBundle replaces
        // the cache.
        if (((Bundle) this.tertiary) == null) {
            String string = ((m3_2) this.quaternary).t().getString(((String) this.primary), null);
            if (string != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray entries = new JSONArray(string);
                    for (int i = 0; i < entries.length(); i++) {
                        try {
                            JSONObject entry = entries.getJSONObject(i);
                            String name = entry.getString("n");
                            String type = entry.getString("t");
                            // c starts at 65535 to mean unrecognized; each hash comparison is
                            // followed by equals on the same branch, so only the exact tags s, d
                            // and l select 0, 1 or 2.
                            char c = 65535;
                            int hashCode = type.hashCode();
                            if (hashCode != 100) {
                                if (hashCode != 108) {
                                    if (hashCode == 115 && type.equals("s")) {
                                        c = 0;
                                    }
                                } else if (type.equals("l")) {
                                    c = 2;
                                }
                            } else if (type.equals("d")) {
                                c = 1;
                            }
                            // s stores a string, d parses a double and l parses a long; any other
                            // tag is logged and that entry skipped.
                            if (c == 0) {
                                bundle.putString(name, entry.getString("v"));
                            } else if (c == 1) {
                                bundle.putDouble(name, Double.parseDouble(entry.getString("v")));
                            } else if (c != 2) {
                                d3_2 logger = ((x3_2) ((m3_2) this.quaternary).q).y;
                                x3_2.k(logger);
                                logger.v.c("Unrecognized persisted bundle type. Type", type);
                            } else {
                                bundle.putLong(name, Long.parseLong(entry.getString("v")));
                            }
                        } catch (JSONException | NumberFormatException e) {
                            // A malformed entry or an unparsable number drops only that entry; the
                            // remaining entries still load.
                            d3_2 logger = ((x3_2) ((m3_2) this.quaternary).q).y;
                            x3_2.k(logger);
                            logger.v.b("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    this.tertiary = bundle;
                } catch (JSONException e) {
                    // If the stored string is not a JSON array, nothing is cached here and the
                    // default below takes over.
                    d3_2 logger = ((x3_2) ((m3_2) this.quaternary).q).y;
                    x3_2.k(logger);
                    logger.v.b("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            // No stored value or a failed parse falls back to the default Bundle in secondary,
            // which is cached and returned as that same object.
            if (((Bundle) this.tertiary) == null) {
                this.tertiary = (Bundle) this.secondary;
            }
        }
        return (Bundle) this.tertiary;
    }

    public final void saveBundle(Bundle bundle) {
        // null is treated as an empty Bundle, and an empty Bundle removes the key rather than
        // storing an empty array.
        if (bundle == null) {
            bundle = new Bundle();
        }
        SharedPreferences.Editor edit = ((m3_2) this.quaternary).t().edit();
        if (bundle.size() == 0) {
            edit.remove((String) this.primary);
        } else {
            String key = (String) this.primary;
            JSONArray entries = new JSONArray();
            // Entries follow keySet order and null values are skipped. Only String, Long and
            // Double are stored, so an Integer is logged and left out; a = x and b = 3L become
            // entries n a, v x, t s and n b, v 3, t l.
            for (String name : bundle.keySet()) {
                Object value = bundle.get(name);
                if (value != null) {
                    try {
                        JSONObject entry = new JSONObject();
                        entry.put("n", name);
                        entry.put("v", value.toString());
                        if (value instanceof String) {
                            entry.put("t", "s");
                        } else if (value instanceof Long) {
                            entry.put("t", "l");
                        } else if (value instanceof Double) {
                            entry.put("t", "d");
                        } else {
                            d3_2 logger = ((x3_2) ((m3_2) this.quaternary).q).y;
                            x3_2.k(logger);
                            logger.v.c("Cannot serialize bundle value to SharedPreferences. Type", value.getClass());
                            continue;
                        }
                        entries.put(entry);
                    } catch (JSONException e) {
                        d3_2 logger = ((x3_2) ((m3_2) this.quaternary).q).y;
                        x3_2.k(logger);
                        logger.v.c("Cannot serialize bundle value to SharedPreferences", e);
                    }
                }
            }
            edit.putString(key, entries.toString());
        }
        edit.apply();
        // apply writes asynchronously; the cache then holds the given Bundle itself, so loadBundle
        // returns it with any values that were not stored.
        this.tertiary = bundle;
    }

    public final void resetState() {
        // Mode 28 forwards; any other mode clears quaternary.
        switch (this.mode) {
            case 28:
                ((RatingHelper) this.secondary).resetState();
                break;

            default:
                this.quaternary = null;
                break;
        }
    }


    public final void handleTouch(MotionEvent event) {
        // Mode 28 forwards; otherwise null events and actions other than ACTION_UP return with no
        // effect, and ACTION_UP passes quaternary to androidx.activity.d_2.throwClassCast.
        switch (this.mode) {
            case 28:
                ((RatingHelper) this.secondary).handleTouch(event);
                break;

            default:
                if (event == null || event.getAction() != MotionEvent.ACTION_UP) {
                    break;
                }
                event.getX();
                event.getY();
                Object obj = this.quaternary;
                androidx.activity.d_2.throwClassCast(obj);
                break;
        }
    }

    public final void setConfig(oa.Value config) {
        // Mode 28 forwards; otherwise the value becomes primary, which drawIndicators uses for the
        // animated positions.
        switch (this.mode) {
            case 28:
                ((RatingHelper) this.secondary).setConfig(config);
                break;
            default:
                this.primary = config;
        }
    }

    // Converts the bitmap to one luminance byte per pixel; without a bitmap the stored buffer is returned.
    public final ByteBuffer toGrayscaleBuffer() {
        if ((Bitmap) this.quaternary != null) {
            Bitmap bitmap = (Bitmap) this.quaternary;
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = ((Bitmap) this.quaternary).getHeight();
            // One entry per pixel; getPixels fills the array row by row with a stride equal to the
            // width.
            int totalPixels = width * height;
            int[] pixels = new int[totalPixels];
            ((Bitmap) this.quaternary).getPixels(pixels, 0, width, 0, 0, width, height);
            byte[] grayscaleData = new byte[totalPixels];
            for (int index = 0; index < totalPixels; index++) {
                // Luminance uses the 0.299, 0.587 and 0.114 weights, so pure red 255 gives 76. The
                // int cast truncates and the byte cast keeps the low eight bits, so values above
                // 127 read back negative as signed bytes.
                float red = Color.red(pixels[index]) * 0.299F;
                float redGreen = Color.green(pixels[index]) * 0.587F + red;
                grayscaleData[index] = (byte) (int) (Color.blue(pixels[index]) * 0.114F + redGreen);
            }
            return ByteBuffer.wrap(grayscaleData);
        }
        // Without a bitmap the buffer in secondary is returned as stored.
        return (ByteBuffer) this.secondary;
    }

    /**
     * Mode 3: offers the element without suspending; a closed channel throws its close cause or a
     * ClosedSendChannelException, and any other unexpected result throws IllegalStateException.
     */
    public final void sendElement(u0.p_2 element) {
        try {
            ac.g_2 channel = (ac.g_2) ((ac.i_2) this.tertiary);

            Object sendResult;
            Object result = channel.e(element);
            // c1_2.a marks an accepted element.
            if (result == c1_2.a) {
                sendResult = eb.Unit.INSTANCE;
            } else if (result == c1_2.b) {
                ac.m_2 closed = channel.c();
                // With no closed marker found, the result is ac.l_2.b and the checks below decide
                // the outcome.
                if (closed == null) {
                    sendResult = ac.l_2.b;
                } else {
                    ac.g_2.d(closed);
                    Throwable th = closed.t;
                    if (th == null) {
                        th = new v4.ClosedSendChannelException("Channel was closed");
                    }
                    sendResult = new ac.j_2(th);
                }
            } else if (!(result instanceof ac.m_2)) {
                throw new IllegalStateException(("trySend returned " + result).toString());
            } else {
                ac.m_2 closed = (ac.m_2) result;
                ac.g_2.d(closed);
                Throwable th = closed.t;
                if (th == null) {
                    th = new v4.ClosedSendChannelException("Channel was closed");
                }
                sendResult = new ac.j_2(th);
            }
            if (sendResult instanceof ac.j_2) {
                Throwable th2 = ((ac.j_2) sendResult).a;
                if (th2 == null) {
                    th2 = new v4.ClosedSendChannelException("Channel was closed normally");
                }
                throw th2;
            }
            if (sendResult instanceof ac.k_2) {
                throw new IllegalStateException("Check failed.".toString());
            }
            // The counter rises on every accepted element and only the call that finds it at 0
            // launches a u0.m_2 in the scope; this method never decrements it.
            if (((AtomicInteger) this.quaternary).getAndIncrement() == 0) {
                v5_2.w((CoroutineScope) this.primary, new u0.m_2(this, null));
            }
        } catch (Throwable th) {
            // Every throwable, checked ones included, leaves unchanged through rethrow.
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception escape without a throws clause at the call
     * site; it never returns normally, and the RuntimeException return type lets callers write
     * throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
