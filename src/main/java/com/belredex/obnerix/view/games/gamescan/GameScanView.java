/*
 * onCreate restores the saved platform, builds the whole layout in code, and chains CameraSource
 * to SquareDetector to CoverProcessor. onResume and onPause start and stop the preview.
 * CoverProcessor gets each frame's detections, posts the overlay updates with runOnUiThread, and
 * runs at most one match at a time, guarded by matching. Once selectedItemId is set, matching
 * stops until Rescan clears it. selectGame stops the camera, sets the result and shows the
 * Add/Rescan dialog. startCamera will not restart while that dialog shows.
 */
package com.belredex.obnerix.view.games.gamescan;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.DeferredAction;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.PayloadAction;

import app.browse.PlatformPickerDialog;
import app.filters.Detection;
import app.scan.SquareDetector;

import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.ScanOption;
import com.belredex.obnerix.camera.CameraSourcePreview;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.util.ActionBarButtons;
import com.belredex.obnerix.util.ApplicationLifecycle;
import com.belredex.obnerix.util.MatcherUtil;
import com.belredex.obnerix.view.ScanViewHost;
import com.belredex.obnerix.view.items.BatchConfirmationView;
import com.bumptech.glide.manager.Detections;
import com.google.android.gms.vision.CameraSource;

import detection.DetectionProcessor;

import installer.ScannerDataInstaller;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Cover scan screen: SquareDetector finds the cover's outline in the camera frames, the overlay
 * follows it (PayloadAction kind 28, DeferredAction kind 21), the cover is matched against the
 * platform's scanner data (MatcherUtil) and the best match is selected (PayloadAction kind 25).
 */
public class GameScanView extends AppCompatActivity implements ScanViewHost {
  /**
   * Preferences key holding a ScanOption constant's name.
   */
  public static final String PLATFORM_PREF = "GEScanner.scannerPlatformOptions1";
  /**
   * Static, so it is shared across every instance of the screen. This class only adds to it, once
   * per selected item.
   */
  public static ArrayList barcodes = new ArrayList<>();

  public static final class Settings {
    public boolean showPreview = true;
  }

  public final Settings settings = new Settings();
  public final AtomicBoolean platformSelected = new AtomicBoolean(false);
  /**
   * Both flags are cleared in showPlatformPicker before the picker opens.
   */
  public final AtomicBoolean platformPickerCancelled = new AtomicBoolean(false);
  /**
   * Set while a MatcherUtil.Match call runs, so frames arriving meanwhile skip matching instead of
   * queueing.
   */
  public final AtomicBoolean matching = new AtomicBoolean(false);
  public RelativeLayout root;
  public CameraSourcePreview cameraPreview;
  public CameraSource cameraSource;
  public SquareDetector squareDetector;
  public ActionBarButtons overlayBar;
  public ImageView overlayView;
  public ImageView previewImage;
  public TextView statusText;
  public Button platformButton;
  public ArrayList matchResults;
  /**
   * Used when no platform is saved or the saved name is not a ScanOption constant.
   */
  public ScanOption platformOption = ScanOption.GameBoyPlusColor_NA;
  /**
   * -1 means nothing is selected. While it holds an id, matching is paused and repeat matches of
   * that id are ignored.
   */
  public int selectedItemId = -1;
  /**
   * While this is non-null and showing, startCamera does nothing.
   */
  public AlertDialog dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before any Mat is created here or by the matcher.
    OpenCVLoader.initDebug();
    SharedPreferences prefs = AppPrefs.getPrefs();
    try {
      // valueOf throws for a stored name that is not a ScanOption constant. The catch keeps the
      // default, so a bad preference never stops the screen from opening.
      this.platformOption = ScanOption.valueOf(prefs.getString(PLATFORM_PREF, this.platformOption.name()));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Missing extra means the preview is shown.
    this.settings.showPreview = getIntent().getBooleanExtra("com.belredex.obnerix.ShowPreviewMSG", true);

    this.root = new RelativeLayout(this);
    this.cameraPreview = new CameraSourcePreview(this);
    this.root.addView(this.cameraPreview, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    this.overlayView = new ImageView(this);
    this.overlayView.setBackgroundColor(0x5500FF00);
    this.overlayView.setVisibility(View.GONE);
    // Starts with zero size and hidden; the overlay actions later size and place it.
    this.root.addView(this.overlayView, new RelativeLayout.LayoutParams(0, 0));
    this.previewImage = new ImageView(this);
    this.previewImage.setVisibility(View.GONE);
    // RelativeLayout.LayoutParams sizes are in pixels, so this thumbnail is 160 by 160 pixels at
    // the bottom.
    RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(160, 160);
    previewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    this.root.addView(this.previewImage, previewParams);
    this.statusText = new TextView(this);
    this.statusText.setTextColor(Color.WHITE);
    this.root.addView(this.statusText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    this.platformButton = new Button(this);
    this.platformButton.setText(ScanOption.toString(this.platformOption));
    this.platformButton.setOnClickListener(v -> showPlatformPicker());
    RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
    this.root.addView(this.platformButton, buttonParams);
    setContentView(this.root);

    // overlayBar is the target of the overlay actions that CoverProcessor posts.
    this.overlayBar = new ActionBarButtons(this, null, 0);
    this.squareDetector = new SquareDetector(this.cameraPreview);
    this.squareDetector.setProcessor(new CoverProcessor());
    // The camera source feeds SquareDetector, which passes its results to the CoverProcessor set
    // just above.
    this.cameraSource = new CameraSource(this.squareDetector, CameraSource.imageFor(getIntent()));
    // Progress, then the loading thread (scanner data and matcher); PayloadAction kind 27 ends it.
    new PayloadAction(ApplicationLifecycle.instance, 16, this).run();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Also runs right after onCreate, so this starts the camera the first time too.
    startCamera();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Only stopped here; the preview is released in onDestroy, so a later resume can start the
    // same source again.
    this.cameraPreview.stop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.cameraPreview.release();
  }

  public final void startCamera() {
    if (this.dialog != null && this.dialog.isShowing()) {
      return;
    }
    try {
      this.cameraPreview.start(this.cameraSource);
    } catch (IOException e) {
      // On failure, the camera stays off and the exception message becomes the status text.
      this.statusText.setText(e.getMessage());
    }
  }

  public final void showPlatformPicker() {
    PlatformPickerDialog picker = new PlatformPickerDialog();
    picker.scanView = this;
    this.platformPickerCancelled.set(false);
    this.platformSelected.set(false);
    picker.show(getSupportFragmentManager(), "platformPicker");
  }

  public final void setPlatformOption(ScanOption option) {
    this.platformOption = option;
    this.platformButton.setText(ScanOption.toString(option));
    // Clears the selection and releases the old matcher before rerunning the loader, so matching
    // resumes against the new platform's data.
    this.selectedItemId = -1;
    MatcherUtil.ReleaseMatcher();
    new PayloadAction(ApplicationLifecycle.instance, 16, this).run();
  }

  public final boolean hasScannerData(ScanOption option) {
    return ScannerDataInstaller.hasData(this, option);
  }

  /** The detected cover as an RGBA image. */
  public static Mat toMat(Detection detection) {
    Mat rgba = new Mat();
    // Treats the detected image as BGRA and returns a new RGBA Mat, which the caller holds.
    Imgproc.cvtColor(detection.image, rgba, Imgproc.COLOR_BGRA2RGBA);
    return rgba;
  }

  /** Selects the matched item (id < 0: no match, keep scanning) and offers to add it. */
  public final void selectGame(int itemId) {
    // A negative id, or the id already selected, is a no-op. So the matcher returning the same
    // cover frame after frame opens only one dialog.
    if (itemId < 0 || this.selectedItemId == itemId) {
      return;
    }
    this.selectedItemId = itemId;
    this.cameraPreview.stop();
    barcodes.add(itemId);
    ArrayList<Integer> ids = new ArrayList<>();
    ids.add(itemId);
    Intent data = new Intent();
    data.putExtra("com.belredex.obnerix.ItemIDMSG", itemId);
    data.putIntegerArrayListExtra("com.belredex.obnerix.ItemsIDSMSG", ids);
    // The result is set before the dialog is shown, so leaving the screen without tapping Add
    // still returns RESULT_OK with this id.
    setResult(RESULT_OK, data);
    ItemListRecord record = EncyclopediaDatabase.getInstance().loadItemListRecord(itemId, true);
    // With no encyclopedia record the id itself is shown, for example "#42".
    String name = record != null ? record.title : ("#" + itemId);
    this.statusText.setText(name);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(name);
    // Add hands the single id to the batch confirmation screen as an Owned game, then closes this
    // screen.
    builder.setPositiveButton("Add", (d, w) -> {
      Intent intent = new Intent(this, BatchConfirmationView.class);
      intent.putIntegerArrayListExtra("com.belredex.obnerix.ItemsIDSMSG", ids);
      intent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", UserRecordTypes.Owned);
      intent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", DBTypes.Games);
      startActivity(intent);
      finish();
    });
    builder.setNegativeButton("Rescan", (d, w) -> {
      // Both fields are cleared before startCamera, which would otherwise refuse to run. Matching
      // resumes because selectedItemId is negative again.
      this.selectedItemId = -1;
      this.dialog = null;
      startCamera();
    });
    this.dialog = builder.create();
    this.dialog.show();
  }

  /** Receives SquareDetector's result per frame. */
  public final class CoverProcessor implements DetectionProcessor {
    @Override
    public void release() {
    }

    @Override
    public void receiveDetections(Detections detections) {
      SparseArray items = detections.detectedItems;
      // Only the first detected item is used; any others in the frame are ignored.
      Detection detection = items.size() > 0 ? (Detection) items.valueAt(0) : null;
      if (detection == null) {
        // With no cover in the frame, the overlay action is posted and no match is tried.
        runOnUiThread(new DeferredAction(overlayBar, 21));
        return;
      }
      runOnUiThread(new PayloadAction(overlayBar, 28, detection));
      // compareAndSet comes last, so the guard is taken only when no item is selected and the
      // matcher is ready.
      if (selectedItemId < 0 && MatcherUtil.Inited() && matching.compareAndSet(false, true)) {
        try {
          ArrayList results = MatcherUtil.Match(detection.image);
          runOnUiThread(new PayloadAction(GameScanView.this, 25, results));
        } finally {
          // Released in finally, so an exception from Match cannot leave matching stuck at true
          // and stop all later matches.
          matching.set(false);
        }
      }
    }
  }
}
