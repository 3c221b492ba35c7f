/*
 * Finishes the screen behind a scan dialog once that dialog is dismissed. The screenType fixed at
 * construction picks the target's type: 0 is a BarcodeScanView, 1 is a LoadingThread whose
 * scanView is a GameScanView, 2 is a ResolveItemSelectView, and any other value is a SelectView.
 */
package com.belredex.obnerix.view;

import android.app.Activity;
import android.content.DialogInterface;

import com.belredex.obnerix.util.LoadingThread;
import com.belredex.obnerix.view.games.gamescan.GameScanView;
import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.belredex.obnerix.view.items.SelectView;

public final class ScanDialogDismissListener implements DialogInterface.OnDismissListener {
  public final int screenType;
  /**
   * Held as Object so one listener class serves four screen types, which means its runtime type
   * must match screenType.
   */
  public final Object target;

  public ScanDialogDismissListener(Object target, int screenType) {
    this.screenType = screenType;
    this.target = target;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    Activity barcodeView;
    // screenType decides how target is read. Type 1 reads the screen from the LoadingThread. A
    // target of the wrong type fails the cast.
    switch(this.screenType) {
      case 0:
        barcodeView = (BarcodeScanView)this.target;
        barcodeView.finish();
        break;
      case 1:
        barcodeView = (GameScanView)((LoadingThread)this.target).scanView;
        barcodeView.finish();
        break;
      case 2:
        barcodeView = (ResolveItemSelectView)this.target;
        barcodeView.finish();
        break;
      default:
        barcodeView = (SelectView)this.target;
        barcodeView.finish();
    }
  }

}
