/*
 * Button handler for the scan view's dialog, driven by the buttonType fixed at construction and
 * not by the which index. Type 0 passes the view to onScanDialogAccepted, 1 resumes scanning, and
 * any other value dismisses the dialog and finishes the scan view.
 */
package com.belredex.obnerix.view;

import android.content.DialogInterface;

public final class BarcodeScanDialogClickListener implements DialogInterface.OnClickListener {
  public final int buttonType;
  public final BarcodeScanView scanView;

  public BarcodeScanDialogClickListener(BarcodeScanView scanView, int buttonType) {
    this.buttonType = buttonType;
    this.scanView = scanView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    BarcodeScanView view = this.scanView;
    switch(this.buttonType) {
      case 0:
        BarcodeScanView.onScanDialogAccepted(view);
        break;
      case 1:
        view.resumeScanning();
        break;
      default:
        dialog.dismiss();
        view.finish();
    }
  }

}
