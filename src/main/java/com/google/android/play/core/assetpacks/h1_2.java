// The app's runnable under a shrunk Play Core name (h1_2): kinds 6 and 7 show the scanner's cropped or rotated frame in its preview view.
package com.google.android.play.core.assetpacks;

import android.graphics.Bitmap;
import app.scan.BarcodeFrameDetector;

public final class h1_2 implements Runnable {
    public final BarcodeFrameDetector a;
    public final int b;
    public final Bitmap c;

    public h1_2(BarcodeFrameDetector detector, int kind, Bitmap bitmap) {
        a = detector;
        b = kind;
        c = bitmap;
    }

    @Override
    public final void run() {
        if (a.previewView != null) {
            a.previewView.setImageBitmap(c);
        }
    }
}
