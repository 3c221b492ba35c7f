/*
 * Turns camera barcode detections into item lookups for BarcodeScanView. On each receiveDetections
 * call it first sets the frame detector's crop area from the preview's focus rectangle, once that
 * rectangle exists. It then takes the first EAN-13 or UPC-A barcode, drops repeats seen in the
 * last five seconds, and looks the code up in the upcs table and then in upcs_unmatched. The
 * outcome is posted to the view's handler as a BarcodeResultRunnable, and named results are also
 * appended to the view's scannedCodes. recentScans is the only state carried between calls, and it
 * is guarded by scanLock.
 */
package com.belredex.obnerix.view;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.util.SparseArray;

import com.bumptech.glide.manager.Detections;
import com.google.android.gms.vision.barcode.Barcode;
import com.belredex.obnerix.database.AbstractDatabaseHelper;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.database.records.UPCRecord;

import detection.DetectionProcessor;

import app.scan.BarcodeFrameDetector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class BarcodeDetectionProcessor implements DetectionProcessor {

    /**
     * Barcode format constants accepted by receiveDetections; detections in any other format are
     * skipped.
     */
    public final HashSet supportedFormats;
    /**
     * Monitor held for every read and write of recentScans.
     */
    public final Object scanLock;

    public final BarcodeScanView scanView;
    /**
     * ScanEntry objects for codes accepted within the last five seconds; stale ones are pruned
     * during later calls rather than on a timer.
     */
    public final ArrayList recentScans;

    public BarcodeDetectionProcessor(BarcodeScanView barcodeScanView) {
        this.scanView = barcodeScanView;
        this.recentScans = new ArrayList<ScanEntry>();
        this.scanLock = new Object();
        this.supportedFormats = new HashSet(Arrays.asList(Barcode.EAN_13, Barcode.UPC_A));
    }

    @Override
    public final void release() {
    }

    @Override
    public final void receiveDetections(Detections result) {

        SparseArray barcodes;
        Barcode barcode = null;
        String upc;
        ArrayList scans;
        AbstractDatabaseHelper db;
        Cursor cursor;
        UPCRecord upcRecord;
        int itemId;
        String itemName;
        boolean found = false;

        BarcodeScanView scanView = this.scanView;

        // The focus rectangle is fetched lazily. While the preview still returns null, this block
        // runs again on the next detection; once the rectangle is non-null, the crop parameters
        // are set that one time only.
        if (scanView.focusRect == null) {

            scanView.focusRect = scanView.cameraPreview.getFocusRect();

            scanView = this.scanView;

            if (scanView.focusRect != null) {

                BarcodeFrameDetector frameDetector = scanView.frameDetector;

                int width = this.scanView.cameraPreview.getWidth();
                int height = this.scanView.cameraPreview.getHeight();
                Rect focusRect = this.scanView.focusRect;

                int left = focusRect.left;
                int top = focusRect.top;
                int rectWidth = focusRect.width();
                int rectHeight = this.scanView.focusRect.height();

                frameDetector.setCropParams(width, height, left, top, rectWidth, rectHeight);
            }
        }

        barcodes = result.detectedItems;

        if ((barcodes != null) && barcodes.size() > 0) {

            // Keeps the first non-null barcode whose format is supported. The return below is what
            // stops a null or unsupported barcode from reaching rawValue.
            for (int idx = 0; idx < barcodes.size(); ++idx) {

                barcode = (Barcode) barcodes.valueAt(idx);

                if ((barcode != null) && this.supportedFormats.contains(barcode.format)) {

                    found = true;
                    break;
                }
            }
        }

        if (!found) {
            return;
        }

        upc = barcode.rawValue;
        long currMilli = System.currentTimeMillis();

        synchronized (this.scanLock) {

            // Codes shorter than 12 characters are rejected before recentScans is touched, so they
            // neither suppress other codes nor get suppressed.
            if (upc.length() < 12) {
                return;
            }

            // Stale entries are gathered here and removed after the loop, because removing from
            // recentScans inside the for-each would throw ConcurrentModificationException.
            scans = new ArrayList();

            // Drop entries older than five seconds and ignore a code seen within that time
            for (ScanEntry recentScan : (ArrayList<ScanEntry>) this.recentScans) {

                // Example: a code accepted at t=0 and seen again at t=3000 ms is ignored. Seen at
                // t=6000 ms, the old entry is over 5000 ms old, so it gets removed and the code is
                // accepted as new.
                if (currMilli - recentScan.scannedAtMillis > 5000L) {

                    scans.add(recentScan);

                } else if (recentScan.barcode.equals(upc)) {

                    found = false;
                }
            }

            this.recentScans.removeAll(scans);

            if (!found) {
                return;
            }

            // Only accepted scans are recorded, so the five-second window restarts from each
            // accepted scan, not from each repeated sighting.
            ScanEntry scanEntry = new ScanEntry();
            scanEntry.barcode = upc;
            scanEntry.scannedAtMillis = currMilli;

            this.recentScans.add(scanEntry);
        }

        // A 13-digit code with a leading zero is cut to 12 digits before the lookup, e.g.
        // 0123456789012 becomes 123456789012; the dedupe above still used the full 13-digit
        // string.
        if ((upc.length() == 13) && (upc.charAt(0) == '0')) {
            upc = upc.substring(1);
        }

        db = this.scanView.database;
        // sqlEscapeString quotes and escapes the code, so it is compared as a string literal.
        cursor = db.rawQuery("SELECT item_id, upc from upcs WHERE upc = " + DatabaseUtils.sqlEscapeString(upc));

        if (cursor != null) {
            upcRecord = new UPCRecord();
            upcRecord.metas = new ArrayList();

            // The loop reads the current row before calling moveToNext, so a non-null cursor must
            // already sit on its first row. Each matched row adds one Meta holding item_id and
            // upc.
            do {

                UPCRecord.Meta meta = new UPCRecord.Meta();
                meta.itemId = cursor.getInt(0);
                meta.upc = cursor.getString(1);

                upcRecord.metas.add(meta);

            } while (cursor.moveToNext());

            com.google.android.material.internal.h0_2.closeCursor(cursor);

        } else {

            // Fallback when upcs gives no cursor: upcs_unmatched supplies one Meta holding only
            // the upc, plus the name, and -1 for a null platform_id or category_id.
            cursor = db.rawQuery("SELECT upc, name, platform_id, category_id FROM upcs_unmatched WHERE upc = " + DatabaseUtils.sqlEscapeString(upc));

            if (cursor != null) {
                upcRecord = new UPCRecord();
                upcRecord.metas = new ArrayList();

                UPCRecord.Meta meta = new UPCRecord.Meta();
                meta.upc = cursor.getString(0);
                upcRecord.metas.add(meta);

                upcRecord.name = cursor.getString(1);
                upcRecord.platformId = cursor.isNull(2) ? -1 : cursor.getInt(2);
                upcRecord.categoryId = cursor.isNull(3) ? -1 : cursor.getInt(3);

                com.google.android.material.internal.h0_2.closeCursor(cursor);

            } else {
                // A null record means neither table returned the code, and it leads to the kind 1
                // post at the end.
                upcRecord = null;
            }
        }

        if (upcRecord != null) {

            BarcodeScanView.UPCItemRecord scanRecord = new BarcodeScanView.UPCItemRecord();

            scanRecord.upcRecord = upcRecord;

            // Only the first Meta's itemId is used to load the item record, even when several upcs
            // rows matched.
            if ((upcRecord.metas != null) && (upcRecord.metas.size() > 0)) {

                UPCRecord.Meta meta = (UPCRecord.Meta) upcRecord.metas.get(0);
                itemId = meta.itemId;
                scanRecord.itemRecord = this.scanView.database.loadItemListRecord(itemId, true);
            }

            String scanFormatStr;

            // scanFormatStr is empty unless showBarcodeText is set, so the not-found message
            // carries the code only in that case.
            if (this.scanView.showBarcodeText) {
                scanFormatStr = androidx.activity.d_2.concat(" ", upc);
            } else {
                scanFormatStr = "";
            }

            itemName = null;

            // Name priority is the unmatched record's own name first, then the loaded item's
            // title; if both are null, the message falls back to the not-found text.
            if (scanRecord.upcRecord.isUnmatched()) {

                itemName = scanRecord.upcRecord.name;
            }

            if (itemName == null) {

                ItemListRecord nextItem = scanRecord.itemRecord;

                if (nextItem != null) {
                    itemName = nextItem.title;
                }
            }

            String message = itemName;

            if (message == null) {

                message = androidx.activity.d_2.concat("Barcode not found!", scanFormatStr);

            }

            // Every record found in either table is posted with kind 0, whether or not it has a
            // name.
            this.scanView.handler.post(new BarcodeResultRunnable(this, message, 0));

            // Only results that have a name are added to scannedCodes.
            if (itemName != null) {

                this.scanView.scannedCodes.add(scanRecord);

                this.scanView.runOnUiThread(new androidx.activity.DeferredAction(this, 16));
            }

        } else {

            // Unknown codes post the code itself, after any leading-zero cut, with kind 1 instead
            // of a message.
            this.scanView.handler.post(new BarcodeResultRunnable(this, upc, 1));
        }
    }
}
