/*
 * Bundles three unrelated jobs, each picked by which constructor ran, and the public fields are
 * reused differently by each: payload holds a click callback for the checkbox helper but a signed
 * change string for the price bubble. The installer path runs install() on a worker thread. It
 * downloads the matcher archive for matchersVersion() into the cache directory, posts a
 * DeferredAction to the main looper, unpacks every entry under dataDir(), and always deletes the
 * archive. dataDir, platformDir and hasData let other code find and test the unpacked folders per
 * ScanOption. The checkbox helper reaches its views only through a weak reference.
 */
package installer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import androidx.activity.DeferredAction;

import app.ui.DataUrls;

import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.DatabaseDownloader;
import com.belredex.obnerix.R;
import com.belredex.obnerix.ScanOption;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.util.PriceFormatter;
import com.belredex.obnerix.view.ButtonClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One class under three roles, as the callers use it:
 * - the scanner data installer (Activity, ProgressDialog): downloads the matcher zip of the data
 *   server (MATCHERS_URL/db<version>/matchers.zip, entries <ScanOption name>/<item id>.png) and
 *   unpacks it into files/scanner/;
 * - the owned-components helper (View, DBTypes, callback): the component check boxes and the mask;
 * - a price bubble (label, price, previous price, icons): label, trend icon and change text.
 */
public final class ScannerDataInstaller {
  /**
   * Price role: the bubble's "name: price" text; the other constructors leave it null.
   */
  public Object label;
  /**
   * Price role: the increase or decrease drawable, or null when the price did not move.
   */
  public Object icon;
  /**
   * Checkbox role: the callback run after the new box is clicked, used only if it is a Runnable.
   * Price role: the signed change text, which is empty when the price is unchanged.
   */
  public Object payload;
  public String message;
  /**
   * Held weakly so the installer does not keep a dismissed dialog alive while install() runs.
   */
  public WeakReference dialogRef;
  /**
   * Held weakly; getOwnershipMask falls back to an empty mask once the container view is
   * collected.
   */
  public WeakReference viewRef;
  public DBTypes dbType;
  public Context context;

  public ScannerDataInstaller(Activity activity, ProgressDialog dialog) {
    // Keeps the application context, not the activity, so a long install does not hold on to the
    // activity.
    this.context = activity.getApplicationContext();
    this.dialogRef = new WeakReference<>(dialog);
  }

  public ScannerDataInstaller(View containerView, DBTypes type, Object callback) {
    this.viewRef = new WeakReference<>(containerView);
    this.dbType = type;
    this.payload = callback;
    // Kinds 0 to 3 follow the order of ids: game, manual, box, other. A component box gets a
    // listener only when the new box also exists.
    CompoundButton newBox = (CompoundButton) containerView.findViewById(R.id.newCheckBox);
    int[] ids = {R.id.gameCheckBox, R.id.manualCheckBox, R.id.boxCheckBox, R.id.otherCheckBox};
    for (int kind = 0; kind < ids.length; kind++) {
      View box = containerView.findViewById(ids[kind]);
      if (box != null && newBox != null) {
        box.setOnClickListener(new ButtonClickListener(this, box, newBox, kind));
      }
    }
    if (newBox != null) {
      newBox.setOnClickListener(v -> {
        // "New" means every component, so checking it checks them all.
        if (newBox.isChecked()) {
          for (int id : ids) {
            CompoundButton b = (CompoundButton) containerView.findViewById(id);
            if (b != null) {
              b.setChecked(true);
            }
          }
        }
        // Runs after the boxes are updated, so the callback sees their final state. Unchecking new
        // leaves the other boxes as they are.
        if (payload instanceof Runnable) {
          ((Runnable) payload).run();
        }
      });
    }
  }

  public ScannerDataInstaller(String name, float price, float previousPrice, Drawable increaseIcon, Drawable decreaseIcon) {
    // The price is truncated to whole units before formatting, so 19.99 is formatted as 19.
    this.label = name + ": " + PriceFormatter.formatPrice((int) price);
    // The change is taken in float and truncated only for display: 25.9 against 20 gives 5.9,
    // shown as "+" plus formatPrice(5). A change of 0.4 still picks the increase icon and a "+"
    // sign.
    float change = price - previousPrice;
    if (change > 0) {
      this.icon = increaseIcon;
      this.payload = "+" + PriceFormatter.formatPrice((int) change);
    } else if (change < 0) {
      this.icon = decreaseIcon;
      this.payload = "-" + PriceFormatter.formatPrice((int) -change);
    } else {
      this.icon = null;
      this.payload = "";
    }
  }

  /**
   * New overrides everything and yields NEW alone. Otherwise each checked component adds its bit,
   * so game plus box gives GAME | BOX, and nothing checked gives 0.
   */
  public final OwnershipMask getOwnershipMask() {
    View view = this.viewRef != null ? (View) this.viewRef.get() : null;
    if (view == null) {
      // No container, either because the helper was not built from a view or because the view was
      // collected, means no components are owned.
      return new OwnershipMask(0);
    }
    if (checked(view, R.id.newCheckBox)) {
      return new OwnershipMask(OwnershipMask.NEW);
    }
    int mask = 0;
    if (checked(view, R.id.gameCheckBox)) mask |= OwnershipMask.GAME;
    if (checked(view, R.id.manualCheckBox)) mask |= OwnershipMask.MANUAL;
    if (checked(view, R.id.boxCheckBox)) mask |= OwnershipMask.BOX;
    if (checked(view, R.id.otherCheckBox)) mask |= OwnershipMask.OTHER;
    return new OwnershipMask(mask);
  }

  /**
   * False for a missing view or one that is not a CompoundButton, so absent boxes count as
   * unchecked.
   */
  private static boolean checked(View parent, int id) {
    View v = parent.findViewById(id);
    return v instanceof CompoundButton && ((CompoundButton) v).isChecked();
  }

  public static File dataDir(Context context) {
    return new File(context.getFilesDir(), "scanner");
  }

  /**
   * One folder per ScanOption, named by option.name(), matching the first folder of each archive
   * entry.
   */
  public static File platformDir(Context context, ScanOption option) {
    return new File(dataDir(context), option.name());
  }

  public static boolean hasData(Context context, ScanOption option) {
    // list() is null when the folder is missing or not a directory. Any single file counts as
    // data, even one left by an interrupted unpack.
    String[] files = platformDir(context, option).list();
    return files != null && files.length > 0;
  }

  /**
   * Uses the downloader listener's version when it is set and positive; otherwise it falls back to
   * 1.
   */
  public static int matchersVersion() {
    DatabaseDownloader downloader = DatabaseDownloader.instance;
    if (downloader != null && downloader.listener != null && downloader.listener.matchersVersion > 0) {
      return downloader.listener.matchersVersion;
    }
    return 1;
  }

  /** Downloads and unpacks the scanner data; blocking, so call it off the main thread. */
  public final boolean install() {
    // The archive sits in the cache directory only between download and unpack; the finally block
    // deletes it on every path.
    File zip = new File(this.context.getCacheDir(), "matchers.zip");
    try {
      // A failed download returns false before anything under dataDir is touched.
      if (!AppPrefs.download(DataUrls.MATCHERS_URL + "/db" + matchersVersion() + "/matchers.zip", zip.getParent(), zip.getName(), null)) {
        return false;
      }
      // Posted to the main looper after the download and before unpacking; the worker thread does
      // not wait for it.
      new Handler(Looper.getMainLooper()).post(new DeferredAction(this, 20));
      File root = dataDir(this.context);
      try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null) {
          // Entry names resolve under dataDir, so an entry "<option>/<id>.png" lands in
          // files/scanner/<option>/<id>.png.
          File target = new File(root, entry.getName());
          if (entry.isDirectory()) {
            target.mkdirs();
            continue;
          }
          // Parents are created per file because an archive may list files without their directory
          // entries. An existing file is overwritten.
          target.getParentFile().mkdirs();
          try (OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
          }
        }
      }
      // True only when every entry was unpacked; an IOException partway through leaves the files
      // written so far in place.
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      return false;
    } finally {
      zip.delete();
    }
  }

  /**
   * Copies until read reports the end, which for a ZipInputStream is the end of the current entry,
   * so each call writes exactly one entry.
   */
  private static void copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    int n;
    while ((n = in.read(buffer)) > 0) {
      out.write(buffer, 0, n);
    }
  }
}
