/*
 * Drives the barcode and cover scan screens end to end by putting a picture in front of the
 * camera. Each test writes a bitmap to a temporary PNG, points the camera at it through a system
 * property or an intent extra, and walks from the landing page to the scan screen. Two Robolectric
 * shadows supply what the camera path needs but the default shadows lack: JPEG encoding of NV21
 * frames, and bitmap rotation by quarter turns. Dialogs are read through the latest shown
 * AlertDialog, and confirm ends each successful scan by adding the item and checking the single
 * stored record. The camera property is cleared after every test, so a picture never carries over
 * into the next one.
 */
package com.belredex.obnerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.belredex.obnerix.fabspeeddial.FabSpeedDial;
import com.belredex.obnerix.view.BarcodeScanView;
import com.belredex.obnerix.view.landing.LandingPageView;
import com.belredex.obnerix.view.games.GameViewPager;
import com.belredex.obnerix.view.games.gamescan.GameScanView;
import com.belredex.obnerix.view.items.BatchConfirmationView;
import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.belredex.obnerix.view.items.SingleConfirmationView;
import com.google.android.gms.vision.CameraSource;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;

/**
 * Legacy graphics mode makes Robolectric use ShadowLegacyBitmap, which ShadowTurningBitmap
 * extends; both shadows listed here replace their framework classes in every test of the class.
 */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = {Issue17ScanTest.ShadowYuvImage.class, Issue17ScanTest.ShadowTurningBitmap.class})
public class Issue17ScanTest extends AppTest {

    /** Robolectric's YuvImage cannot encode: this one turns the NV21 frame into a JPEG as Android does. */
    @Implements(YuvImage.class)
    public static class ShadowYuvImage {
        /**
         * The frame as handed to the constructor, kept by reference: a w*h luma plane followed by
         * interleaved chroma pairs, one pair per 2x2 block of pixels.
         */
        byte[] data;
        int w, h;

        /**
         * Only the frame and its size are recorded; the format and strides are ignored, so the
         * frame must be tightly packed NV21 with a row stride equal to the width.
         */
        @Implementation
        protected void __constructor__(byte[] yuv, int format, int width, int height, int[] strides) {
            data = yuv;
            w = width;
            h = height;
        }

        /**
         * Every pixel is converted to ARGB and Bitmap.compress writes the JPEG, so the crop
         * rectangle is ignored and the whole frame is always encoded; the result is whatever
         * compress returns.
         */
        @Implementation
        protected boolean compressToJpeg(Rect r, int quality, OutputStream out) {
            int[] px = new int[w * h];
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
                // i points at the chroma pair shared by this pixel's 2x2 block. Chroma rows start
                // after the w*h luma bytes, each one serves two pixel rows (y / 2), and x & ~1
                // rounds down to the even column. For w = 4, h = 2, pixel (3, 1) gives i = 8 + 0 +
                // 2 = 10. Luma is offset by 16 and scaled by a fixed-point factor with 8
                // fractional bits.
                int i = w * h + (y / 2) * w + (x & ~1), l = 298 * ((data[y * w + x] & 0xff) - 16);
                // The first byte of the pair is V and the second U, the NV21 order; both are
                // centred on zero by subtracting 128.
                int v = (data[i] & 0xff) - 128, u = (data[i + 1] & 0xff) - 128;
                // Each channel is a fixed-point sum scaled by 256 and is brought back to 0..255 by
                // c; alpha is always opaque.
                px[y * w + x] = 0xff000000 | c(l + 409 * v) << 16 | c(l - 100 * u - 208 * v) << 8 | c(l + 516 * u);
            }
            return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, quality, out);
        }

        /**
         * Rounds a value with 8 fractional bits to the nearest integer and clamps it to 0..255.
         * Luma 235 with neutral chroma gives 298 * 219 = 65262, and (65262 + 128) >> 8 = 255. Luma
         * 16 gives (0 + 128) >> 8 = 0.
         */
        static int c(int v) {
            return Math.max(0, Math.min(255, (v + 128) >> 8));
        }
    }

    /** Robolectric's Bitmap copies no pixels through a matrix that turns them: this one turns by quarter turns as Android does. */
    @Implements(Bitmap.class)
    public static class ShadowTurningBitmap extends ShadowLegacyBitmap {
        /**
         * Only the rounded scale-x and skew-y entries are read, as the cosine and sine of a
         * quarter turn. The translation entries are not read, so the turned pixels always start at
         * (0, 0) of a new ARGB_8888 bitmap.
         */
        @Implementation
        protected static Bitmap createBitmap(Bitmap src, int x, int y, int w, int h, Matrix matrix, boolean filter) {
            float[] m = new float[9];
            // With no matrix, m stays all zeros, so the rounding below still runs without error
            // and the null check then hands the call to the default shadow.
            if (matrix != null) matrix.getValues(m);
            int cos = Math.round(m[Matrix.MSCALE_X]), sin = Math.round(m[Matrix.MSKEW_Y]);
            // No matrix, or an unturned one (cos 1, sin 0), keeps the default behaviour, including
            // any scaling.
            if (matrix == null || (sin == 0 && cos == 1)) return ShadowLegacyBitmap.createBitmap(src, x, y, w, h, matrix, filter);
            int[] in = new int[w * h], out = new int[w * h];
            src.getPixels(in, 0, w, x, y, w, h);
            // A quarter or three-quarter turn (sin of ±1) swaps width and height; a half turn
            // keeps them.
            int tw = sin != 0 ? h : w, th = sin != 0 ? w : h;
            for (int j = 0; j < h; j++)
                for (int i = 0; i < w; i++) {
                    // (i, j) is rotated by the matrix, and the offset brings the result back into
                    // 0..tw-1 and 0..th-1. With y pointing down, a quarter turn (cos 0, sin 1)
                    // sends (i, j) to (h - 1 - j, i), so the top-left pixel lands top-right. A
                    // half turn sends it to (w - 1 - i, h - 1 - j).
                    int tx = cos * i - sin * j + (cos < 0 || sin > 0 ? tw - 1 : 0), ty = sin * i + cos * j + (cos < 0 || sin < 0 ? th - 1 : 0);
                    out[ty * tw + tx] = in[j * w + i];
                }
            return Bitmap.createBitmap(out, tw, th, Bitmap.Config.ARGB_8888);
        }
    }

    @After
    public void closeCamera() {
        // Cleared after each test so that a later camera given no picture does not still read this
        // test's file.
        System.clearProperty(CameraSource.IMAGE_PROPERTY);
    }

    /** The camera sees the picture; from the games collection's add button to the chosen scan screen. */
    <T extends android.app.Activity> T scan(Bitmap picture, int menuEntry, Class<T> screen) throws Exception {
        // The property is set before openScan and follow, so the picture is already in place when
        // follow brings up the scan screen.
        System.setProperty(CameraSource.IMAGE_PROPERTY, saved(picture));
        openScan(menuEntry);
        return follow(screen);
    }

    /** The picture as a file the camera can be pointed at. */
    static String saved(Bitmap picture) throws Exception {
        // PNG keeps the pixels exactly, so the bars reach the camera with no compression
        // artefacts; the quality argument has no effect for PNG.
        File file = File.createTempFile("camera", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** From the games collection's add button to the menu entry: the scan screen is started, not yet created. */
    void openScan(int menuEntry) throws Exception {
        // The landing page's first row opens the games pager; its speed-dial button then opens the
        // popup whose entries start the scan screens.
        LandingPageView landing = synced();
        ListView rows = landing.findViewById(R.id.listView);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        GameViewPager pager = follow(GameViewPager.class);
        Issue12AddingTest.find(pager.getWindow().getDecorView(), FabSpeedDial.class).fab.performClick();
        pickPopup(menuEntry);
    }

    /** A white page with the code's EAN-13 bars. */
    static Bitmap barcode(String upc) throws Exception {
        // The leading zero turns the 12-digit UPC into the 13 digits that EAN-13 expects, and the
        // bars stay the same. For a 300x120 matrix the offsets below centre it on the 640x480
        // page: (640 - 300) / 2 = 170 and (480 - 120) / 2 = 180.
        BitMatrix bars = new EAN13Writer().encode("0" + upc, BarcodeFormat.EAN_13, 300, 120);
        Bitmap page = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        for (int y = 0; y < bars.getHeight(); y++)
            for (int x = 0; x < bars.getWidth(); x++) if (bars.get(x, y)) page.setPixel(170 + x, 180 + y, Color.BLACK);
        return page;
    }

    /**
     * The camera's 1600x1200 picture of the page (at twice its size, centred) with the phone turned, so
     * that turning the picture by the frame rotation (quarter turns clockwise, 2 or 3) sets it upright.
     */
    static Bitmap turned(Bitmap page, int rotation) {
        // Each camera pixel is mapped back into the page, rather than each page pixel forward, so
        // every one of the 1600x1200 pixels gets a value and no gaps appear.
        int[] in = new int[640 * 480], out = new int[1600 * 1200];
        page.getPixels(in, 0, 640, 0, 0, 640, 480);
        for (int y = 0; y < 1200; y++)
            for (int x = 0; x < 1600; x++) {
                // (u, v): the pixel's place in the upright picture, then on the page centred there
                int u = rotation == 2 ? 1599 - x : y, v = rotation == 2 ? 1199 - y : 1599 - x;
                // The upright picture is 1600x1200 for rotation 2 and 1200x1600 for rotation 3,
                // and the doubled page is 1280x960; subtracting half the difference centres the
                // page. That gives 160 and 120 for rotation 2, and -40 and 320 for rotation 3. In
                // rotation 3 the page is wider than the picture and loses 40 doubled columns on
                // each side, none of them in the bars (340..940).
                u -= ((rotation == 2 ? 1600 : 1200) - 1280) / 2;
                v -= ((rotation == 2 ? 1200 : 1600) - 960) / 2;
                // Halving u and v repeats each page pixel in a 2x2 block, and everything outside
                // the doubled page is white. For rotation 2, camera pixel (800, 600) gives u = 639
                // and v = 479, and reads page pixel (319, 239).
                out[y * 1600 + x] = u >= 0 && u < 1280 && v >= 0 && v < 960 ? in[v / 2 * 640 + u / 2] : Color.WHITE;
            }
        return Bitmap.createBitmap(out, 1600, 1200, Bitmap.Config.ARGB_8888);
    }

    /** Picks the row of the scan platform picker that the screen's platform button opens. */
    static void pickPlatform(GameScanView scan, int row) {
        // The picker opens as an AlertDialog, so its list is taken from the latest dialog once the
        // looper has run.
        scan.platformButton.performClick();
        idle(200);
        ListView platforms = dialog().getListView();
        platforms.performItemClick(platforms.getChildAt(row), row, row);
        idle(200);
    }

    static AlertDialog dialog() {
        // Null until a dialog has been shown in the test, which the test for an unknown code
        // relies on.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Accepts the scan dialog and adds the item (a batch of one goes to the single confirmation) as an owned game. */
    void confirm(int itemId) {
        // The positive button accepts the scanned items. The batch screen then forwards a batch of
        // one to the single confirmation, so both screens are followed in turn before the checkbox
        // is ticked and Add is tapped.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        follow(BatchConfirmationView.class);
        SingleConfirmationView single = follow(SingleConfirmationView.class);
        ((CheckBox) single.findViewById(R.id.gameCheckBox)).setChecked(true);
        Issue12AddingTest.clickText(single, "Add");
        // Exactly one record must exist after adding, and its first field is the scanned item's
        // id.
        assertEquals(List.of(itemId + "|1|0|-"), Issue12AddingTest.records());
    }

    @Test
    public void itemBarcodeShowsItsNameAndIsAddedToTheCollection() throws Exception {
        BarcodeScanView scan = scan(barcode("076543200092"), R.id.scan_barcode_item, BarcodeScanView.class);
        // The scan result comes from the detector asynchronously, so the test polls until the add
        // dialog shows before reading the status text.
        Issue8BrowsingTest.until(() -> dialog() != null && dialog().isShowing());
        assertEquals("Tetris", scan.statusText.getText().toString());
        assertEquals("Add scanned items?", shadowOf(dialog()).getTitle().toString());
        // Item 9 is the encyclopedia entry this barcode maps to.
        confirm(9);
    }

    @Test
    public void barcodeInTheWindowIsReadWithThePhoneTurned() throws Exception {
        // The phone upside down (frame rotation 2) or turned (3), with either barcode detector; the
        // preview is smaller than the camera's picture, and the code lies in the preview's window.
        Bitmap page = barcode("076543200092");
        // Only the intent the popup started is kept, so each run below builds a fresh scan screen
        // with its own picture.
        openScan(R.id.scan_barcode_item);
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(BarcodeScanView.class.getName(), sent.getComponent().getClassName());
        // Each pair is a frame rotation and a detector choice (1: vision detector). Upside down
        // and turned are tried with the default detector, and upside down also with the vision
        // detector.
        for (int[] run : new int[][] {{2, 0}, {3, 0}, {2, 1}}) {
            AppSettings.getInstance().useGoogleLibForBarcodes = run[1] == 1;
            ActivityController<BarcodeScanView> screen = Robolectric.buildActivity(BarcodeScanView.class,
                    new Intent(sent).putExtra(CameraSource.IMAGE_EXTRA, saved(turned(page, run[0])))).create();
            // Set after create, once cameraSource exists, and before start, so the rotation is in
            // place before the screen starts.
            screen.get().cameraSource.rotation = run[0];
            BarcodeScanView scan = screen.start().postCreate(null).resume().visible().get();
            Issue8BrowsingTest.until(() -> scan.statusText.getText().length() > 0);
            // The assertion message names the run that failed.
            assertEquals("rotation " + run[0] + (run[1] == 1 ? ", vision detector" : ""), "Tetris", scan.statusText.getText().toString());
            // Each screen is destroyed before the next run builds another.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void unknownBarcodeIsResolvedToAnItem() throws Exception {
        AppSettings.getInstance().useGoogleLibForBarcodes = true; // the settings screen's barcode toggle: the vision detector
        BarcodeScanView scan = scan(barcode("012345678905"), R.id.scan_barcode_item, BarcodeScanView.class);
        Issue8BrowsingTest.until(() -> dialog() != null && dialog().isShowing());
        // An unknown code opens this dialog instead of the add dialog; its positive button starts
        // the item picker for a result.
        assertEquals("Barcode not found!", shadowOf(dialog()).getTitle().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(200);
        Intent sent = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The picker is built from the very intent the scan screen started, and its result is
        // handed back below with receiveResult, because Robolectric does not pass results between
        // activities on its own.
        ResolveItemSelectView resolve = Robolectric.buildActivity(ResolveItemSelectView.class, sent).setup().get();
        ((EditText) resolve.findViewById(R.id.searchEditText)).setText("Tetris");
        // The search runs asynchronously; a single row means it narrowed to the one match.
        Issue8BrowsingTest.until(() -> resolve.recyclerView.getChildCount() == 1);
        resolve.recyclerView.getChildAt(0).performClick();
        idle(200);
        shadowOf(resolve).clickMenuItem(R.id.action_resolve_selected_items);
        // With the result delivered, the scan screen takes the chosen item as the scanned one, so
        // the add dialog follows as it does for a known barcode.
        shadowOf(scan).receiveResult(sent, shadowOf(resolve).getResultCode(), shadowOf(resolve).getResultIntent());
        idle(200);
        assertEquals("Add scanned items?", shadowOf(dialog()).getTitle().toString());
        confirm(9);
    }

    @Test
    public void coverPhotoOfAKnownItemSelectsIt() throws Exception {
        // Metroid Fusion's cover (GBA) lying on a grey table
        byte[] png = new URL(server.baseUrl() + "/covers/10.png").openStream().readAllBytes();
        // The cover is pasted at (260, 150) on a plain grey 640x480 table, so the detector has to
        // find it within a larger frame.
        Bitmap cover = BitmapFactory.decodeByteArray(png, 0, png.length), table = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        table.eraseColor(Color.rgb(200, 200, 200));
        int[] pixels = new int[cover.getWidth() * cover.getHeight()];
        cover.getPixels(pixels, 0, cover.getWidth(), 0, 0, cover.getWidth(), cover.getHeight());
        table.setPixels(pixels, 0, cover.getWidth(), 260, 150, cover.getWidth(), cover.getHeight());
        GameScanView scan = scan(table, R.id.scan_cover_item, GameScanView.class);
        // Row 2 of the picker is the cover's platform, and the button text confirms which one was
        // picked.
        pickPlatform(scan, 2);
        assertEquals("GBA (NTSC Only)", scan.platformButton.getText().toString());
        // selectedItemId stays negative until a cover is matched.
        Issue8BrowsingTest.until(() -> scan.selectedItemId >= 0);
        assertEquals("Metroid Fusion", scan.statusText.getText().toString());
        assertEquals("Metroid Fusion", shadowOf(dialog()).getTitle().toString());
        confirm(10);
    }

    @Test
    public void codeInNeitherTableIsReportedAndNotCollected() throws Exception {
        // A valid code that neither table holds.
        BarcodeScanView scan = scan(barcode("036000291452"), R.id.scan_barcode_item, BarcodeScanView.class);
        Issue8BrowsingTest.until(() -> scan.statusText.getText().length() > 0);
        // The extra second gives any late dialog or record time to appear, so the checks below
        // show that none came.
        idle(1000);
        assertEquals("Barcode not recognized! 036000291452", scan.statusText.getText().toString());
        assertTrue(scan.scannedCodes.isEmpty());
        assertNull(dialog());
    }

    @Test
    public void platformWithoutScannerDataSaysSoAndClosesTheScreen() throws Exception {
        // A blank picture: no scan result is expected, only the platform check.
        GameScanView scan = scan(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), R.id.scan_cover_item, GameScanView.class);
        pickPlatform(scan, 7);
        // The picked platform is stored in the preferences before the missing data is reported.
        assertEquals("FDS_Case", AppPrefs.getPrefs().getString(GameScanView.PLATFORM_PREF, null));
        Issue8BrowsingTest.until(() -> "RETROLENS needs to download data!".equals(String.valueOf(shadowOf(dialog()).getTitle())));
        dialog().dismiss();
        idle(200);
        // Dismissing the dialog finishes the scan screen.
        assertTrue(scan.isFinishing());
    }
}
