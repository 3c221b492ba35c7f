/*
 * Each instance plays the one role picked when it is built, and keeps that role's state in r,
 * which every method casts to the type it needs. As a protobuf field writer (kind 8), it writes
 * tags and values to an output buffer, and nested messages are written back through the buffer's
 * link to this writer. Kind 7 holds a one-shot latch that the task success, failure and cancel
 * callbacks release. Kind 9 corrects barcode codewords with a Reed-Solomon decoder, and kind 12
 * hands out colours from a ten-entry palette. Other roles apply window insets, forward analytics
 * events as crash breadcrumbs, animate pager pages and handle long presses and menu callbacks.
 */
package com.google.android.material.internal;

import a7.y0_2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.google.protobuf.j1_2;
import com.belredex.obnerix.R;

import java.io.File;
import java.nio.charset.Charset;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;

import o0.ViewAnimators;
import o0.ViewCompat;
import o0.WindowInsetsCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared implementation of several callbacks; {@code q} selects the role and {@code r} holds its state.
 */
public final class w_2 implements o0.OnApplyWindowInsetsListener, i.n_2, w6.AnalyticsEventLogger, x6.BreadcrumbSource, v4.SuccessContinuation, v6.c_2, v4.OnSuccessListener, v4.OnFailureListener, v4.OnCanceledListener, pager.PageTransformer, View.OnLongClickListener
{
    /**
     * Its type depends on the role, so calling a method meant for another role fails with a
     * ClassCastException when r is cast.
     */
    public Object r;
    /**
     * Only onApplyWindowInsets reads q; every other method relies on r already holding the right
     * type.
     */
    public int q = 0;

    /**
     * Stores an object made elsewhere as the role's state, for example the ScrimInsetsFrameLayout
     * for kind 0 or the fragment for kind 11.
     */
    public w_2(Object target, int kind) {
        q = kind;
        r = target;
    }

    /**
     * Builds state only for kinds 7, 13, 9 and 10; any other kind leaves r null until something
     * assigns it.
     */
    public w_2(int kind) {
        this.q = kind;
        if(kind != 7) {
            if(kind != 13) {
                if(kind != 9) {
                    if(kind == 10) {
                        // Language choices as display name and locale code
                        a7.LanguageOption[] languages = new a7.LanguageOption[9];
                        languages[0] = new a7.LanguageOption("System", "system");
                        languages[1] = new a7.LanguageOption("Bulgarian", "bg");
                        languages[2] = new a7.LanguageOption("Dutch", "nl");
                        languages[3] = new a7.LanguageOption("English", "en");
                        languages[4] = new a7.LanguageOption("French", "fr");
                        languages[5] = new a7.LanguageOption("German", "de");
                        languages[6] = new a7.LanguageOption("Lithuanian", "lt");
                        languages[7] = new a7.LanguageOption("Portuguese", "pt");
                        languages[8] = new a7.LanguageOption("Spanish", "es");
                        r = languages;
                    }
                } else {
                    // The MaxiCode 64-element field fixes the symbol size used later by j.
                    r = new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(com.google.zxing.common.reedsolomon.GenericGF.MAXICODE_FIELD_64);
                }
            } else {
                r = "GateAnimationn";
            }
        } else {
            // A count of one means the first of onSuccess, onFailure or onCanceled releases the
            // waiters, and any later countDown has no further effect.
            r = new CountDownLatch(1);
        }
    }

    /**
     * The ten palette colours are resolved once, from this context's resources, and read
     * afterwards through colorAt.
     */
    public w_2(Context context) {
        q = 12;
        int[] dst = new int[10];
        // Touches the holder class so that it is initialized
        Object sharedObject = c0.ActivityCompat.lock;
        dst[0] = e0.ContextCompat.getColor(context, R.color.gestats_0);
        dst[1] = e0.ContextCompat.getColor(context, R.color.gestats_1);
        dst[2] = e0.ContextCompat.getColor(context, R.color.gestats_2);
        dst[3] = e0.ContextCompat.getColor(context, R.color.gestats_3);
        dst[4] = e0.ContextCompat.getColor(context, R.color.gestats_4);
        dst[5] = e0.ContextCompat.getColor(context, R.color.gestats_5);
        dst[6] = e0.ContextCompat.getColor(context, R.color.gestats_6);
        dst[7] = e0.ContextCompat.getColor(context, R.color.gestats_7);
        dst[8] = e0.ContextCompat.getColor(context, R.color.gestats_8);
        dst[9] = e0.ContextCompat.getColor(context, R.color.gestats_9);
        r = dst;
    }

    public w_2(com.google.protobuf.i_2 outputBuffer) {
        this.q = 8;
        Charset charset = com.google.protobuf.f0_2.a;
        if(outputBuffer == null) {
            throw new NullPointerException("output");
        }
        r = outputBuffer;
        // The back-link is needed because D and A write nested message bodies through output.n,
        // which must be this writer.
        outputBuffer.n = this;
    }

    public w_2() {
        // The no-argument form is a latch holder.
        this(7);
    }

    @Override
    public final y0_2 d() {
        // Returns null when the holder has no a, instead of failing.
        return ((h7.d_2) r).a != null ? (y0_2) ((h7.d_2) r).a.s : null;
    }

    @Override
    public final File g() {
        return ((h7.d_2) r).d;
    }

    @Override
    public final File o() {
        return ((h7.d_2) r).b;
    }

    @Override
    public final File i() {
        return (File) ((h7.d_2) r).a.r;
    }

    @Override
    public final File h() {
        return ((h7.d_2) r).f;
    }

    @Override
    public final File l() {
        return ((h7.d_2) r).c;
    }

    @Override
    public final File q() {
        return ((h7.d_2) r).e;
    }

    /**
     * The double is sent as its raw 64-bit IEEE 754 pattern through p0, the same call y and F use
     * for longs.
     */
    public final void v(double value, int fieldNumber) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        // getClass serves only as a null check: it throws NullPointerException if r is null before
        // anything is written.
        output.getClass();
        output.p0(Double.doubleToRawLongBits(value), fieldNumber);
    }

    public final void y(long value, int fieldNumber) throws com.google.protobuf.j_2 {
        ((com.google.protobuf.i_2) r).p0(value, fieldNumber);
    }

    public final void z(int fieldNumber, float value) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        output.getClass();
        output.n0(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void F(long value, int fieldNumber) throws com.google.protobuf.j_2 {
        ((com.google.protobuf.i_2) r).p0(value, fieldNumber);
    }

    /**
     * ZigZag encoding maps small negative numbers to small unsigned ones: -1 gives (-1) ^ (-2) =
     * 1, 1 gives 2, and -2 gives 3.
     */
    public final void H(long value, int fieldNumber) throws com.google.protobuf.j_2 {
        ((com.google.protobuf.i_2) r).v0(value >> 63 ^ (value << 1), fieldNumber);
    }

    public final void E(int fieldNumber, int value) throws com.google.protobuf.j_2 {
        ((com.google.protobuf.i_2) r).n0(fieldNumber, value);
    }

    /**
     * This is the 32-bit ZigZag form after a varint tag (wire type 0): -3 becomes (-1) ^ (-6) = 5.
     */
    public final void G(int fieldNumber, int value) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        output.t0(fieldNumber, 0);
        output.u0(value >> 31 ^ (value << 1));
    }

    public final void C(long value, int fieldNumber) throws com.google.protobuf.j_2 {
        ((com.google.protobuf.i_2) r).v0(value, fieldNumber);
    }

    public final void B(int fieldNumber, int value) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        output.t0(fieldNumber, 0);
        output.r0(value);
    }

    public final void I(int fieldNumber, int value) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        output.t0(fieldNumber, 0);
        output.u0(value);
    }

    public final void x(int fieldNumber, int value) throws com.google.protobuf.j_2 {
        ((com.google.protobuf.i_2) r).n0(fieldNumber, value);
    }

    public final void w(int fieldNumber, int value) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        output.t0(fieldNumber, 0);
        output.r0(value);
    }

    public final void J(long value, int fieldNumber) throws com.google.protobuf.j_2 {
        ((com.google.protobuf.i_2) r).v0(value, fieldNumber);
    }

    /**
     * Writes a length-delimited message (wire type 2): the size from msg.h must come before the
     * body, because the length prefix is written first.
     */
    public final void D(int fieldNumber, j1_2 schema, Object message) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        com.google.protobuf.a_2 msg = (com.google.protobuf.a_2) message;
        output.t0(fieldNumber, 2);
        output.u0(msg.h(schema));
        schema.h(msg, output.n);
    }

    /**
     * Writes a group: a start tag (wire type 3), the body, and an end tag (wire type 4) with the
     * same field number, so no length is needed.
     */
    public final void A(int fieldNumber, j1_2 schema, Object message) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        com.google.protobuf.a_2 msg = (com.google.protobuf.a_2) message;
        output.t0(fieldNumber, 3);
        schema.h(msg, output.n);
        output.t0(fieldNumber, 4);
    }

    /**
     * A boolean takes a single byte, 1 or 0, after a varint tag.
     */
    public final void r(int fieldNumber, boolean value) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        output.t0(fieldNumber, 0);
        output.k0((byte)(value ? 1 : 0));
    }

    public final void t(int fieldNumber, com.google.protobuf.g_2 bytes) throws com.google.protobuf.j_2 {
        com.google.protobuf.i_2 output = (com.google.protobuf.i_2) r;
        output.t0(fieldNumber, 2);
        output.m0(bytes);
    }

    /**
     * Events are dropped until registerBreadcrumbHandler sets r. After that, each one becomes a
     * "$A$:"-prefixed JSON breadcrumb, queued on the controller's executor rather than written at
     * once.
     */
    @Override
    public final void logEvent(String str, Bundle bundle) {
        y6.BreadcrumbHandler eventReceiver = (y6.BreadcrumbHandler) r;
        if(eventReceiver != null) {
            try {
                String breadcrumb = "$A$:" + p(str, bundle);
                y6.CrashlyticsCore core = eventReceiver.a;
                // The timestamp is in milliseconds, counted from core.d.
                long elapsed = System.currentTimeMillis() - core.d;
                y6.CrashlyticsController controller = core.h;
                y6.n_2 task = new y6.n_2(controller, elapsed, breadcrumb);
                controller.e.u(task);
            } catch(JSONException e) {
                // If the event cannot be serialized, a warning is logged and that event is lost.
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public final void onCanceled() {
        ((CountDownLatch)r).countDown();
    }

    @Override
    public final void onFailure(Exception e) {
        ((CountDownLatch)r).countDown();
    }

    @Override
    public final void onSuccess(Object unused) {
        ((CountDownLatch)r).countDown();
    }

    @Override
    public final v4.CompletedTask then(Object obj) {
        // Ignores its input and always gives an already-completed task holding TRUE.
        return yb.z_2.A(Boolean.TRUE);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch(q) {
            case 0: {
                // The Rect is allocated on first use and reused after that. The layout is marked
                // will-not-draw when all system insets are zero or there is no foreground to draw.
                if(((ScrimInsetsFrameLayout)r).insets == null) {
                    ((ScrimInsetsFrameLayout)r).insets = new Rect();
                }
                ((ScrimInsetsFrameLayout)r).insets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                ((ScrimInsetsFrameLayout)r).onInsetsChanged(insets);
                ((ScrimInsetsFrameLayout)r).setWillNotDraw(insets.impl.getSystemWindowInsets().equals(h0.Insets.NONE) || ((ScrimInsetsFrameLayout)r).insetForeground == null);
                WeakHashMap viewProperties = ViewAnimators.animators;
                // Requests another insets pass now that the layout holds the new values.
                ViewCompat.requestApplyInsets((ScrimInsetsFrameLayout)r);
                // Consumes the system window insets so that child views do not apply them again.
                return insets.impl.consumeSystemWindowInsets();
            }
            // Any kind other than 0 stores the bottom, left and right insets (the top is ignored)
            // and calls e(). It passes the insets on unconsumed.
            default: {
                ((w5.i_2)r).m = insets.getSystemWindowInsetBottom();
                ((w5.i_2)r).n = insets.getSystemWindowInsetLeft();
                ((w5.i_2)r).o = insets.getSystemWindowInsetRight();
                ((w5.i_2)r).e();
                return insets;
            }
        }
    }

    /**
     * Kind 11: a long press on a release row offers to add that item to the wishlist.
     */
    @Override
    public final boolean onLongClick(View view) {
        app.browse.UpcomingReleasesFragment fragment = (app.browse.UpcomingReleasesFragment) r;
        // The row's tag must be an ItemIDStruct; a view without a tag fails with
        // NullPointerException on struct.itemId.
        com.belredex.obnerix.structs.ItemIDStruct struct = (com.belredex.obnerix.structs.ItemIDStruct) view.getTag();
        // Loads the record with the current leading-article setting, so the dialog title matches
        // how the list shows it.
        com.belredex.obnerix.database.records.ItemListRecord record = com.belredex.obnerix.database.EncyclopediaDatabase.getInstance()
                .loadItemListRecord(struct.itemId, com.belredex.obnerix.AppSettings.getInstance().filterLeadingArticles);
        dialogs.AlertDialogBuilder builder = new dialogs.AlertDialogBuilder(fragment.getActivity());
        builder.setTitle(record.title);
        builder.setItems(new CharSequence[] {fragment.getString(R.string.batch_wishlist_add)},
                new com.belredex.obnerix.view.DialogActionListener(this, struct, record, 2));
        builder.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @Override
    public final boolean s(i.MenuBuilder menu, MenuItem menuItem) {
        ((NavigationView) r).getClass();
        // Returning false leaves the menu selection to other handlers; getClass above is only a
        // null check on r.
        return false;
    }

    @Override
    public final void f(i.MenuBuilder menu) {
    }

    @Override
    public final void transformPage(View view, float f) {
        // Shifting the page by -f times its width works against its offset. For a 400-wide page at
        // f = -0.5, translationX is 200, the pivot is the left edge and rotationY is 45; at f =
        // 0.5, translationX is -200, the pivot is x = 400 and rotationY is -45.
        view.setTranslationX(view.getWidth() * (-f));
        // Pages more than one width away on either side are hidden.
        if(f < -1.0f) {
            view.setAlpha(0.0f);
        } else if(f <= 0.0f) {
            view.setAlpha(1.0f);
            view.setPivotX(0.0f);
            view.setRotationY(Math.abs(f) * 90.0f);
        } else if(f <= 1.0f) {
            view.setAlpha(1.0f);
            view.setPivotX(view.getWidth());
            view.setRotationY(Math.abs(f) * -90.0f);
        } else {
            view.setAlpha(0.0f);
        }
    }

    /**
     * Cycles through the colours: index 23 with 10 colours gives colour 3. index must be
     * non-negative, or the remainder is a negative array index.
     */
    public final int colorAt(int index) {
        return ((int[])r)[index % ((int[])r).length];
    }

    @Override
    public final void registerBreadcrumbHandler(y6.BreadcrumbHandler eventReceiver) {
        // A second call replaces the earlier receiver; the debug message is written only when
        // DEBUG (3) logging is enabled for the tag.
        r = eventReceiver;
        if(Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Corrects the codewords in place; a non-zero mode handles only every second codeword.
     */
    public final void j(byte[] codewords, int offset, int dataCount, int ecCount, int mode) throws com.google.zxing.ChecksumException {
        // The stride i is 1 for all codewords or 2 for one interleaved half. Mode 1 takes even
        // positions and mode 2 takes odd ones; with 10 data and 10 EC codewords in mode 2,
        // positions 1, 3 … 19 fill bytes[0..9], and 5 EC symbols are decoded.
        int i = 1;
        if(mode != 0)
            i = 2;
        int[] bytes = new int[(dataCount + ecCount) / i];
        int k;
        for(k = 0; k<dataCount + ecCount; ++k) {
            if(mode == 0 || k % 2 == mode - 1)
                bytes[k / i] = 0xFF & codewords[k + offset];
        }
        try {
            ((com.google.zxing.common.reedsolomon.ReedSolomonDecoder)r).decode(bytes, ecCount / i);
            // Only data positions are written back; corrected error-correction codewords are
            // discarded.
            for(k = 0; k<dataCount; ++k) {
                if(mode == 0 || k % 2 == mode - 1) {
                    codewords[k + offset] = (byte)bytes[k / i];
                }
            }
            return;
        } catch(com.google.zxing.common.reedsolomon.ReedSolomonException e) {
            // Since write-back happens only after a successful decode, a failure leaves the
            // codewords unchanged.
            throw com.google.zxing.ChecksumException.getChecksumInstance();
        }
    }

    /**
     * Builds {"name": name, "parameters": {...}} with each Bundle value copied as-is.
     * JSONObject.put throws JSONException for some values, for example a non-finite double.
     */
    public static String p(String name, Bundle params) throws JSONException {
        JSONObject container = new JSONObject();
        JSONObject paramsJsonObject = new JSONObject();
        for (String key : params.keySet()) {
            paramsJsonObject.put(key, params.get(key));
        }
        container.put("name", name);
        container.put("parameters", paramsJsonObject);
        return container.toString();
    }
}
