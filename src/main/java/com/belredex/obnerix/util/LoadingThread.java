/*
 * Created on the UI thread, where the progress dialog is built and shown only for a scan screen;
 * the slow work then runs in run. The scan path installs the scanner data if it is missing and
 * checks again, because the install may leave nothing. It loads the matcher only when the data
 * exists and OpenCV's native library loads.
 */
package com.belredex.obnerix.util;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.appcompat.app.PayloadAction;

import com.belredex.obnerix.ScanOption;
import com.belredex.obnerix.view.games.gamescan.GameScanView;

import helpers.AppVersionHelper;

import installer.ScannerDataInstaller;

import org.opencv.android.OpenCVLoader;

import tags.TagRepository;

/**
 * Loads a scan screen's data off the main thread: the scanner data of the chosen platform
 * (installed first when missing) goes into the matcher, then PayloadAction kind 27 ends the loading
 * on the screen. For any other screen (after a restore) it reloads the app's data and ends the
 * progress.
 */
public final class LoadingThread extends Thread {
  public final ApplicationLifecycle lifecycle;
  public final int kind;
  public final Activity scanView;
  public final ProgressDialog progressDialog;

  public LoadingThread(ApplicationLifecycle lifecycle, int kind, Activity activity) {
    super("LoadingThread");
    this.lifecycle = lifecycle;
    this.kind = kind;
    this.scanView = activity;
    this.progressDialog = new ProgressDialog(activity);
    this.progressDialog.setMessage("Loading scanner data");
    this.progressDialog.setCancelable(false);
    if (activity instanceof GameScanView) {
      this.progressDialog.show();
    }
  }

  @Override
  public void run() {
    if (!(this.scanView instanceof GameScanView)) {
      // Another screen (after a restore): reopen the data and tell the lists to reload.
      AppVersionHelper.refresh();
      AppVersionHelper.onRestored(this.scanView);
      // Views may be touched only on the UI thread, so hiding the progress is posted there.
      this.scanView.runOnUiThread(() -> TagRepository.setProgressVisible(this.scanView, false));
      return;
    }
    GameScanView screen = (GameScanView) this.scanView;
    ScanOption option = screen.platformOption;
    if (!ScannerDataInstaller.hasData(screen, option)) {
      new ScannerDataInstaller(screen, this.progressDialog).install();
    }
    if (ScannerDataInstaller.hasData(screen, option) && OpenCVLoader.initDebug()) {
      MatcherUtil.InitMatcher(ScannerDataInstaller.platformDir(screen, option));
    }
    // Posted whether or not the matcher loaded, so the loading on the scan screen always ends.
    screen.runOnUiThread(new PayloadAction(this, 27, this.progressDialog));
  }
}
