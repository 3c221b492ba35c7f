// The app's runnable under a Play Core package: kinds 6 and 7 show the scanner's cropped or rotated frame in its preview view.
package com.google.android.play.core.assetpacks;

import android.graphics.Bitmap;
import app.scan.BarcodeFrameDetector;

/**
 * Shows the frame it was built with in the detector's preview view. run does the same for every
 * kind, and does nothing while the detector has no preview view. The bitmap is passed on as given,
 * without being copied or recycled.
 */
public final class PreviewFrameUpdater implements Runnable {
    public final BarcodeFrameDetector detector;
    public final int kind;
    public final Bitmap frame;

    public PreviewFrameUpdater(BarcodeFrameDetector detector, int kind, Bitmap bitmap) {
        this.detector = detector;
        this.kind = kind;
        frame = bitmap;
    }

    @Override
    public final void run() {
        if (detector.previewView != null) {
            detector.previewView.setImageBitmap(frame);
        }
    }
}
