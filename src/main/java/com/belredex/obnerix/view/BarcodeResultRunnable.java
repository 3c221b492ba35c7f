/*
 * Posts a scan result to the scan view's status text. It fires the view's feedback, shows a
 * message at full opacity and fades it out over three seconds. A resultType of 0 shows the given
 * text as is. Any other value shows a not-recognized message, with the barcode appended when
 * showBarcodeText is set.
 */
package com.belredex.obnerix.view;

import android.view.View;
import android.widget.TextView;

import anim.AnimationUpdateListener;
import o0.ViewAnimators;
import o0.ViewPropertyAnimatorCompat;

public final class BarcodeResultRunnable implements Runnable {
  public final int resultType;
  public final BarcodeDetectionProcessor owner;
  public final String text;

  public BarcodeResultRunnable(BarcodeDetectionProcessor processor, String text, int resultType) {
    this.resultType = resultType;
    this.owner = processor;
    this.text = text;
  }

  @Override
  public final void run() {
    BarcodeScanView scanView;
    switch(this.resultType) {
      case 0:
        scanView = this.owner.scanView;

        scanView.feedback.trigger();
        // Alpha is reset to 1 before the fade, so each new message starts fully visible.
        scanView.statusText.setAlpha(1.0F);
        scanView.statusText.setText(this.text);

        scanView.statusText.animate().alpha(0.0F).setDuration(3000L);
        break;
      default:
        scanView = this.owner.scanView;

        scanView.feedback.trigger();
        scanView.statusText.setAlpha(1.0F);
        // With showBarcodeText on and text "123", the label reads "Barcode not recognized! 123";
        // with it off, only the message is shown.
        StringBuilder detailBuilder = (new StringBuilder("Barcode not recognized!"));
        String barcode = scanView.showBarcodeText ? " " + this.text : "";
        detailBuilder.append(barcode);
        TextView display = scanView.statusText;
        display.setText(detailBuilder.toString());
        ViewPropertyAnimatorCompat animation = ViewAnimators.animate(scanView.statusText);
        animation.alpha(0.0F);
        animation.setDuration(3000L);
        AnimationUpdateListener listener = new AnimationUpdateListener(2);
        View animatedView = (View)animation.view.get();
        // The update listener is attached only while the animator's view reference still returns a
        // view.
        if (animatedView != null) {
          animatedView.animate().setUpdateListener(listener);
        }

    }

  }
}
