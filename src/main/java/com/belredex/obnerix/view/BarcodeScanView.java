/*
 * Runs a scan session in rounds. The camera feeds frames to the detector while no dialog is up,
 * and Done stops the camera and opens a single dialog for the codes collected so far. The first
 * code with no item is handled before anything else. Resolving it goes through
 * ResolveItemSelectView, whose answer arrives in onActivityResult, which fills in or drops that
 * code and calls flushScans again, so the loop repeats until every code has an item. Only then
 * does the confirm dialog lead to BatchConfirmationView and close this screen. While the dialog
 * field shows, startCamera and flushScans do nothing.
 */
package com.belredex.obnerix.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.DeferredAction;

import app.scan.BarcodeFrameDetector;

import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.camera.CameraSourcePreview;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.database.records.UPCRecord;
import com.belredex.obnerix.view.items.BatchConfirmationView;
import com.belredex.obnerix.view.items.ResolveItemSelectView;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import detectors.BarcodeDetector;

/**
 * Barcode scan screen: camera frames go through frameDetector (the vision detector or zxing, per
 * the barcode setting) to BarcodeDetectionProcessor; found items collect in scannedCodes and the
 * scan dialogs add them to the collection or resolve an unknown code.
 */
public class BarcodeScanView extends Activity {
  public static final String ITEMS_EXTRA = "com.belredex.obnerix.ItemsIDSMSG";
  public static final int RESOLVE_REQUEST = 2;

  /** One scanned code: its UPC row(s) and, when matched, the item. */
  public static class UPCItemRecord implements Parcelable {
    public static final Parcelable.Creator CREATOR = new UPCItemRecordCreator();
    public UPCRecord upcRecord;
    public ItemListRecord itemRecord;

    public UPCItemRecord() {
    }

    /**
     * Rebuilds a record from the five values writeToParcel writes, in the same order, with a
     * single meta. The item row itself is not in the parcel and is reloaded by id through
     * EncyclopediaDatabase.getInstance().
     */
    public UPCItemRecord(Parcel in) {
      this.upcRecord = new UPCRecord();
      UPCRecord.Meta meta = new UPCRecord.Meta();
      meta.itemId = in.readInt();
      meta.upc = in.readString();
      this.upcRecord.metas.add(meta);
      this.upcRecord.name = in.readString();
      this.upcRecord.platformId = in.readInt();
      this.upcRecord.categoryId = in.readInt();
      // A negative id means the code was unmatched, so no row is loaded and itemRecord stays null.
      if (meta.itemId >= 0) {
        this.itemRecord = EncyclopediaDatabase.getInstance().loadItemListRecord(meta.itemId, true);
      }
    }

    public int itemId() {
      // Taken from itemRecord, not from the meta: with no row the result is -1, whatever the meta
      // holds.
      return itemRecord != null ? itemRecord.itemId : -1;
    }

    public String upc() {
      // Only the first meta's UPC is used; with no metas the result is null, which
      // Parcel.writeString accepts.
      return upcRecord.metas.isEmpty() ? null : ((UPCRecord.Meta) upcRecord.metas.get(0)).upc;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // Writes only the first meta and the unmatched fields, so any metas after the first are lost
      // in a parcel.
      out.writeInt(itemId());
      out.writeString(upc());
      out.writeString(upcRecord.name);
      out.writeInt(upcRecord.platformId);
      out.writeInt(upcRecord.categoryId);
    }
  }

  /** Scan feedback: a haptic tick on the status text. */
  public final class Feedback {
    public int count = 0;

    /**
     * count records how many times feedback fired; the haptic tick needs a view, and statusText
     * serves as that view.
     */
    public void trigger() {
      count++;
      statusText.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
  }

  public Rect focusRect;
  public CameraSourcePreview cameraPreview;
  public CameraSource cameraSource;
  public BarcodeFrameDetector frameDetector;
  public EncyclopediaDatabase database;
  public boolean showBarcodeText = false;
  public boolean showTestImage = false;
  public final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Iteration works on a snapshot, so codes can be added or removed while a loop over them runs,
   * without an exception.
   */
  public final List scannedCodes = new CopyOnWriteArrayList<UPCItemRecord>();
  /**
   * Ids handed to the batch screen, in scan order and without repeats.
   */
  public final ArrayList<Integer> confirmedIds = new ArrayList<>();
  public Feedback feedback;
  public TextView statusText;
  /**
   * The unmatched code currently shown or being resolved; onScanDialogAccepted and
   * onActivityResult read it.
   */
  public UPCItemRecord pendingResult;
  public boolean resultPending = false;
  /**
   * The open scan dialog, or null; its dismiss listener clears it. It is checked so that only one
   * dialog exists and the camera stays off behind it.
   */
  public AlertDialog dialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.database = EncyclopediaDatabase.getInstance();
    // Missing extras fall back to no test image and barcode text shown.
    this.showTestImage = getIntent().getBooleanExtra("com.belredex.obnerix.ShowTestImageMSG", false);
    this.showBarcodeText = getIntent().getBooleanExtra("com.belredex.obnerix.ShowBarcodeTextMSG", true);

    FrameLayout root = new FrameLayout(this);
    this.cameraPreview = new CameraSourcePreview(this);
    root.addView(this.cameraPreview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    this.statusText = new TextView(this);
    this.statusText.setTextColor(Color.WHITE);
    this.statusText.setGravity(Gravity.CENTER);
    root.addView(this.statusText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    ImageView testImageView = new ImageView(this);
    testImageView.setId(R.id.testImageView);
    root.addView(testImageView, new FrameLayout.LayoutParams(200, 200, Gravity.BOTTOM | Gravity.START));
    Button doneButton = new Button(this);
    doneButton.setText("Done");
    doneButton.setOnClickListener(v -> flushScans());
    root.addView(doneButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    setContentView(root);
    this.feedback = new Feedback();

    // The barcode setting picks the detector: the vision detector (variant 0) or zxing (variant 1).
    AppSettings settings = AppSettings.getInstance();
    // With no settings instance, zxing is used.
    if (settings != null && settings.useGoogleLibForBarcodes) {
      this.frameDetector = new BarcodeFrameDetector(new BarcodeDetector());
    } else {
      this.frameDetector = new BarcodeFrameDetector();
    }
    this.frameDetector.setProcessor(new BarcodeDetectionProcessor(this));
    this.cameraSource = new CameraSource(this.frameDetector, CameraSource.imageFor(getIntent()));
    // Crop window and test image once the preview is laid out (DeferredAction case 15).
    this.cameraPreview.post(new DeferredAction(this, 15));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The camera restarts on every resume and stops on every pause; the preview is released only
    // in onDestroy.
    startCamera();
  }

  @Override
  protected void onPause() {
    super.onPause();
    this.cameraPreview.stop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    this.cameraPreview.release();
  }

  public final void startCamera() {
    // Returning from ResolveItemSelectView delivers onActivityResult before onResume, so the
    // dialog that flushScans reopens is already showing and the camera stays off.
    if (this.dialog != null && this.dialog.isShowing()) {
      return;
    }
    try {
      this.cameraPreview.start(this.cameraSource);
    } catch (IOException e) {
      // A failure to start the camera is shown in the status text instead of closing the screen.
      this.statusText.setText(e.getMessage());
    }
  }

  /**
   * Publishes, with RESULT_OK, the ids of the matched codes in scannedCodes at this moment,
   * repeats kept; unmatched codes (-1) are left out.
   */
  public final void setResultPending(UPCItemRecord result, boolean pending) {
    this.resultPending = pending;
    Intent data = new Intent();
    ArrayList<Integer> ids = new ArrayList<>();
    for (Object o : this.scannedCodes) {
      int id = ((UPCItemRecord) o).itemId();
      if (id >= 0) {
        ids.add(id);
      }
    }
    data.putIntegerArrayListExtra(ITEMS_EXTRA, ids);
    setResult(RESULT_OK, data);
  }

  public final void clearDetectionState() {
    this.pendingResult = null;
  }

  /** Stops the camera and shows the codes collected so far for confirmation. */
  public final void flushScans() {
    if (this.dialog != null && this.dialog.isShowing()) {
      return;
    }
    // The camera stops before any dialog opens, so no frames are processed while it shows.
    this.cameraPreview.stop();
    // With nothing scanned, Done simply restarts the camera.
    if (this.scannedCodes.isEmpty()) {
      resumeScanning();
      return;
    }
    UPCItemRecord unresolved = null;
    ArrayList<String> names = new ArrayList<>();
    for (Object o : this.scannedCodes) {
      UPCItemRecord record = (UPCItemRecord) o;
      // Only the first unmatched code in scan order is taken, so codes are resolved one per
      // dialog.
      if (record.itemRecord == null && unresolved == null) {
        unresolved = record;
      }
      names.add(record.itemRecord != null ? record.itemRecord.title : record.upcRecord.name);
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    if (unresolved != null) {
      this.pendingResult = unresolved;
      builder.setTitle("Barcode not found!");
      // Example: a named code shows "<name> <upc>", while an unnamed one shows only the UPC.
      builder.setMessage((unresolved.upcRecord.name != null ? unresolved.upcRecord.name + " " : "") + unresolved.upc());
      builder.setPositiveButton("Resolve", new BarcodeScanDialogClickListener(this, 0));
      builder.setNeutralButton("Keep scanning", new BarcodeScanDialogClickListener(this, 1));
      builder.setNegativeButton("Close", new BarcodeScanDialogClickListener(this, 2));
    } else {
      builder.setTitle("Add scanned items?");
      builder.setItems(names.toArray(new String[0]), null);
      builder.setPositiveButton("Add", new BarcodeScanConfirmClickListener(this, 0));
      builder.setNegativeButton("Keep scanning", new BarcodeScanConfirmClickListener(this, 1));
    }
    // Clearing dialog on dismiss lets flushScans and startCamera run again.
    builder.setOnDismissListener(d -> this.dialog = null);
    this.dialog = builder.create();
    this.dialog.show();
  }

  public final void resumeScanning() {
    if (this.dialog != null && this.dialog.isShowing()) {
      // Dismissing first matters because startCamera refuses to start while a dialog shows.
      this.dialog.dismiss();
    }
    this.dialog = null;
    startCamera();
  }

  /** Adds the scanned items through the batch confirmation screen. */
  public static void onConfirmDialogAccepted(BarcodeScanView view) {
    ArrayList<Integer> ids = new ArrayList<>();
    for (Object o : view.scannedCodes) {
      int id = ((UPCItemRecord) o).itemId();
      // Drops unmatched codes and repeats while keeping first-seen order: scans of items 7, 7 and
      // 12 plus one unknown code give [7, 12].
      if (id >= 0 && !ids.contains(id)) {
        ids.add(id);
      }
    }
    // The codes are used up here, so a later flushScans starts from an empty list.
    view.scannedCodes.clear();
    view.setResultPending(null, false);
    // If nothing matched, scanning simply continues.
    if (ids.isEmpty()) {
      view.resumeScanning();
      return;
    }
    view.confirmedIds.addAll(ids);
    Intent intent = new Intent(view, BatchConfirmationView.class);
    intent.putIntegerArrayListExtra(ITEMS_EXTRA, ids);
    // The enum constants travel as Serializable extras.
    intent.putExtra("com.belredex.obnerix.UserRecordTypeMSG", UserRecordTypes.Owned);
    intent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", DBTypes.Games);
    view.startActivity(intent);
    // The scan screen closes once the batch screen takes over.
    view.finish();
  }

  /** Resolves the pending unknown code: pick its item in ResolveItemSelectView. */
  public static void onScanDialogAccepted(BarcodeScanView view) {
    UPCItemRecord record = view.pendingResult;
    // Without a pending code there is nothing to resolve, so scanning resumes.
    if (record == null) {
      view.resumeScanning();
      return;
    }
    Intent intent = new Intent(view, ResolveItemSelectView.class);
    intent.putExtra("com.belredex.obnerix.ToolbarTitleMSG", "Resolve " + record.upc());
    intent.putExtra("com.belredex.obnerix.DatabaseTypeMSG", DBTypes.Games);
    if (record.upcRecord.name != null) {
      intent.putExtra("com.belredex.obnerix.SearchStringTypeMSG", record.upcRecord.name);
    }
    // -1 is the UPCRecord default for an unknown platform, so it is not passed.
    if (record.upcRecord.platformId >= 0) {
      intent.putExtra("com.belredex.obnerix.PlatformMSG", record.upcRecord.platformId);
    }
    view.startActivityForResult(intent, RESOLVE_REQUEST);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != RESOLVE_REQUEST) {
      return;
    }
    UPCItemRecord record = this.pendingResult;
    // The pending code is taken and cleared first, so no outcome leaves it set when flushScans
    // runs again.
    this.pendingResult = null;
    // Only RESULT_FIRST_USER with an item id counts as resolved; back or cancel takes the other
    // branch.
    if (record != null && resultCode == RESULT_FIRST_USER && data != null && data.hasExtra("com.belredex.obnerix.ItemIDMSG")) {
      int itemId = data.getIntExtra("com.belredex.obnerix.ItemIDMSG", -1);
      // The first meta gets the chosen id and itemRecord is loaded, so the next flushScans treats
      // the code as matched.
      UPCRecord.Meta meta = (UPCRecord.Meta) record.upcRecord.metas.get(0);
      meta.itemId = itemId;
      record.itemRecord = this.database.loadItemListRecord(itemId, true);
    } else if (record != null) {
      // An unresolved code is dropped from the session; remove finds it by identity, since
      // UPCItemRecord keeps Object.equals.
      this.scannedCodes.remove(record);
    }
    // Example: with codes A (matched), B and C (unknown), B is asked about first; once it is
    // resolved or dropped, this call shows C, and then the confirm list.
    flushScans();
  }
}
