/*
 * Button handler for the scan view's confirm dialog, chosen by the buttonType fixed at
 * construction rather than the clicked index. Type 0 passes the view to onConfirmDialogAccepted,
 * and any other type resumes scanning.
 */
package com.belredex.obnerix.view;

import android.content.DialogInterface;

public final class BarcodeScanConfirmClickListener implements DialogInterface.OnClickListener {
  public final int buttonType;
  public final BarcodeScanView scanView;

  public BarcodeScanConfirmClickListener(BarcodeScanView scanView, int buttonType) {
    this.buttonType = buttonType;
    this.scanView = scanView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    BarcodeScanView view = this.scanView;
    switch(this.buttonType) {
      case 0:
        BarcodeScanView.onConfirmDialogAccepted(view);
        break;
      default:
        view.resumeScanning();
    }

  }

}
