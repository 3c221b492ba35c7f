/*
 * Extends a class loader with extra dex files and native library folders at run time by reaching
 * into its private pathList through reflection. It also turns a settings JSON object into a
 * SettingsResult, binds price bubbles on item rows, sizes a tab indicator and animates pager
 * pages. The int mode chosen at construction decides which branch the dex install, native folder
 * install and page transform methods take. Reflection failures are rethrown as v_2 with the field
 * or method name in the message.
 */
package app.obnerix.ui;

import tasks.TaskSource;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.v_2;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.assetpacks.r1_2;
import com.google.protobuf.a0_2;
import com.google.protobuf.d0_2;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.database.records.ItemListRecord;
import com.belredex.obnerix.util.PriceFormatter;
import com.belredex.obnerix.view.PriceBubbleView;

import pricing.PriceSet;

import e0.ContextCompat;

import splitcompat.DetectionMethod;
import splitcompat.DexInstaller;
import splitcompat.DexElementFactory;
import splitcompat.FieldAccessor;
import splitcompat.StorageProvider;

import settings.ConfigParser;
import settings.SettingsResult;

import images.ImageLoader;

import callbacks.SettingsCallback;

import limits.SessionLimits;

import features.FeatureFlags;

import app.adapters.LargeGameViewHolder;
import app.adapters.RowBinder;

import ownership.OwnershipUpdater;

import pricing.PriceData;

import models.OwnershipInfo;

import cleanup.Cleanup;

import tabs.TabContentView;

import files.FileSource;

import animation.Interpolation;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One type serves as several strategies: mode picks the branch in installDexFiles,
 * installSecondaryDexes and transformPage, so two instances with different modes behave
 * differently for the same call.
 */
public class CompatHelper implements DexInstaller, DetectionMethod, StorageProvider, Cleanup, FileSource, ConfigParser, a0_2, d0_2, RowBinder, SettingsCallback {
   public static CompatHelper instance;

   // Selects which behaviour the interface methods of this instance use.
   public int mode;

   /**
    * Mode 17 matches no case in any switch here, so this instance takes the default branch of
    * each: the "path"-field dex install, the native folder install through DefaultItemBinder(7)
    * and the flip transform.
    */
   public CompatHelper() {
      this.mode = 17;
   }

   public CompatHelper(int mode) {
      this.mode = mode;
   }

   /**
    * The argument only selects this overload and is not stored; mode 19 also falls through to each
    * default branch.
    */
   public CompatHelper(HelperHost host) {
      this(19);
   }

   /**
    * The owner is not kept; mode 9 reaches only default branches.
    */
   public CompatHelper(Object owner) {
      this(9);
   }

   /**
    * The owner is not kept; mode 10 reaches only default branches.
    */
   public CompatHelper(androidx.activity.d_2 owner) {
      this(10);
   }

   @Override
   public final void onEvent(String name, long value) {
   }

   @Override
   public final void release() {
   }

   /**
    * A null view yields an empty RectF. A tab's own frame is used when layout.U is set or the view
    * is not a TabContentView. Otherwise the box is centred on the tab and at least 24dp wide.
    * Example: a tab from left 100 to right 300 has centerX 200. At a 2x density the minimum is
    * 48px, so 10px of content widens to 48 and the bounds span 176 to 224.
    */
   public static RectF getTabBounds(TabLayout layout, View view) {
      RectF bounds;
      if (view == null) {
         bounds = new RectF();
      } else {
         boolean fullWidth = layout.U;
         if (!fullWidth && view instanceof TabContentView) {
            TabContentView tabView = (TabContentView) view;
            int contentWidth = tabView.getContentWidth();
            int contentHeight = tabView.getContentHeight();
            int minWidth = (int) ViewUtils.dpToPx(tabView.getContext(), 24);
            int width = contentWidth < minWidth ? minWidth : contentWidth;
            int left = tabView.getLeft();
            int centerX = (tabView.getRight() + left) / 2;
            int top = tabView.getTop();
            int centerY = (tabView.getBottom() + top) / 2;
            // Integer halving drops a pixel for odd sizes, so a content height of 21 spans
            // centerY-10 to centerY+10.
            int halfWidth = width / 2;
            int contentTop = centerY - contentHeight / 2;
            int contentBottom = centerY + contentHeight / 2;
            bounds = new RectF((float) (centerX - halfWidth), (float) contentTop, (float) (centerX + halfWidth), (float) contentBottom);
         } else {
            bounds = new RectF((float) view.getLeft(), (float) view.getTop(), (float) view.getRight(), (float) view.getBottom());
         }
      }

      return bounds;
   }

   /**
    * Only the parent folders of the given files are added, and a HashSet merges files that share a
    * folder. An empty set returns before any reflection is done.
    */
   public static void addNativeLibraryDirectories(ClassLoader loader, HashSet set) {
      if (set.isEmpty()) {
         return;
      }
      HashSet directories = new HashSet<>();
      for (File file : (HashSet<File>) set) {
         String path = String.valueOf(file.getParentFile().getAbsolutePath());
         Log.d("Splitcompat",
               path.length() != 0 ? "Adding native library parent directory: ".concat(path)
               : new String("Adding native library parent directory: "));
         directories.add(file.getParentFile());
      }
      // The loader's private pathList holds the native search list; a failure to read it is
      // wrapped in v_2 with the cause attached.
      Field pathListField = OwnershipUpdater.findField("pathList", loader);
      Object pathList;
      try {
         pathList = Object.class.cast(pathListField.get(loader));
      } catch (Exception e) {
         throw new v_2(String.format("Failed to get value of field %s of type %s on object of type %s",
               pathListField.getName(), loader.getClass().getName(), Object.class.getName()), e);
      }
      FieldAccessor libraryDirectories = new FieldAccessor(pathList, OwnershipUpdater.findField("nativeLibraryDirectories", pathList), File.class);
      // Folders already on nativeLibraryDirectories are dropped so repeated calls do not add them
      // twice.
      directories.removeAll(Arrays.asList((File[]) libraryDirectories.getArray()));
      // Appending under the ImageLoader class lock serialises this change with any other code that
      // locks the same class object.
      synchronized (ImageLoader.class) {
         int size = directories.size();
         Log.d("Splitcompat", new StringBuilder(30).append("Adding directories ").append(size).toString());
         libraryDirectories.addAll(directories);
      }
   }

   /**
    * Returns true at once if dexFile is already loaded, comparing it with the File read from each
    * existing element's fileFieldName field. Unless skipCheck is set, returns false without
    * changing the loader when checker.type says the file is not yet optimized. Otherwise it builds
    * elements for the one file and appends them. If the factory reports errors, the new elements
    * stay appended and the errors are logged, stored on the pathList, then thrown as v_2.
    */
   public static boolean addDexElements(ClassLoader loader, File optimizedDir, File dexFile, boolean skipCheck, DexElementFactory maker, String fileFieldName, PagerHelper checker) {
      ArrayList errors = new ArrayList<>();
      Field pathListField = OwnershipUpdater.findField("pathList", loader);
      Object pathList;
      try {
         pathList = Object.class.cast(pathListField.get(loader));
      } catch (Exception e) {
         throw new v_2(String.format("Failed to get value of field %s of type %s on object of type %s",
               pathListField.getName(), loader.getClass().getName(), Object.class.getName()), e);
      }
      FieldAccessor dexElements = new FieldAccessor(pathList, OwnershipUpdater.findField("dexElements", pathList), Object.class);
      // A snapshot of the current elements, used only to see whether dexFile is already present.
      List elements = Arrays.asList((Object[]) dexElements.getArray());
      ArrayList loadedFiles = new ArrayList<>();
      for (Object element : elements) {
         Field fileField = OwnershipUpdater.findField(fileFieldName, element);
         Object file;
         try {
            file = File.class.cast(fileField.get(element));
         } catch (Exception e) {
            throw new v_2(String.format("Failed to get value of field %s of type %s on object of type %s",
                  fileField.getName(), element.getClass().getName(), File.class.getName()), e);
         }
         loadedFiles.add((File) file);
      }
      if (loadedFiles.contains(dexFile)) {
         return true;
      }
      if (!skipCheck) {
         boolean optimized;
         switch (checker.type) {
         // Calls the pathList class's static optimizedPathFor(dexFile, optimizedDir) and counts
         // the file as optimized only if that output path exists on disk.
         case 4: {
            Class pathListClass = pathList.getClass();
            Method method = OwnershipUpdater.findMethod(pathListClass, "optimizedPathFor", File.class, File.class);
            Object optimizedPath;
            try {
               optimizedPath = String.class.cast(method.invoke(null, dexFile, optimizedDir));
            } catch (Exception e) {
               throw new v_2(String.format("Failed to invoke static method %s on type %s",
                     "optimizedPathFor", pathListClass), e);
            }
            optimized = new File((String) optimizedPath).exists();
            break;
         }
         // Asks dalvik.system.DexFile whether dexopt is still needed; a missing class is logged
         // and counts as not optimized.
         case 7:
            try {
               optimized = !(Boolean) OwnershipUpdater.isDexOptNeeded(Class.forName("dalvik.system.DexFile"), dexFile.getPath());
               break;
            } catch (ClassNotFoundException e) {
               Log.e("SplitCompat", "Unexpected missing dalvik.system.DexFile.");
               optimized = false;
               break;
            }
         // Any other checker type skips the check and treats the file as ready.
         default:
            optimized = true;
            break;
         }
         if (!optimized) {
            String path = String.valueOf(dexFile.getPath());
            Log.w("SplitCompat",
                  path.length() != 0 ? "Should be optimized ".concat(path) : new String("Should be optimized "));
            return false;
         }
      }
      // The factory gets a one-element list and fills errors with any IOExceptions it meets while
      // building.
      dexElements.addElements((List) Arrays.asList(maker.makeDexElements(pathList, new ArrayList<>(Collections.singleton(dexFile)), optimizedDir, errors)));
      if (!errors.isEmpty()) {
         v_2 failure = new v_2("DexPathList.makeDexElement failed");
         int size = errors.size();
         for (int i = 0; i < size; i++) {
            Log.e("SplitCompat", "DexPathList.makeDexElement failed", (IOException) errors.get(i));
         }
         // The errors are added to the pathList's dexElementsSuppressedExceptions before the
         // throw, so the loader keeps them as well.
         new FieldAccessor(pathList, OwnershipUpdater.findField("dexElementsSuppressedExceptions", pathList), IOException.class).addElements(errors);
         throw failure;
      }
      return true;
   }

   /**
    * This accessor and the eight after it return null in every mode, so a caller gets no folder,
    * source, version or payload from this class.
    */
   @Override
   public final File getCacheDir() {
      return null;
   }

   @Override
   public final File getDataDir() {
      return null;
   }

   @Override
   public final File getDexDir() {
      return null;
   }

   @Override
   public final File getFilesDir() {
      return null;
   }

   @Override
   public final File getLibDir() {
      return null;
   }

   @Override
   public final File getOptimizedDir() {
      return null;
   }

   @Override
   public final TaskSource getSource() {
      return null;
   }

   @Override
   public final String getVersion() {
      return null;
   }

   @Override
   public final byte[] getPayload() {
      return null;
   }

   /**
    * Each addDexElements mode pairs an element factory, the element field that holds the file
    * ("zip" for mode 4, "path" for the rest) and a checker object. Mode 6 skips addDexElements and
    * delegates to DefaultItemBinder.installDex. Mode 5 shares the default label, so it and any
    * unlisted mode use the same arguments.
    */
   @Override
   public final boolean installDexFiles(ClassLoader loader, File optimizedDir, File dexFile, boolean skipCheck) {
      boolean installed;
      switch (this.mode) {
      case 4:
         installed = addDexElements(loader, optimizedDir, dexFile, skipCheck, new DefaultItemBinder(4), "zip", new PagerHelper(4));
         break;
      case 5:
      default:
         installed = addDexElements(loader, optimizedDir, dexFile, skipCheck, new PagerHelper(5), "path", new PagerHelper(8));
         break;
      case 6:
         installed = DefaultItemBinder.installDex(loader, optimizedDir, dexFile, skipCheck);
         break;
      case 7:
         installed = addDexElements(loader, optimizedDir, dexFile, skipCheck, new PagerHelper(5), "path", new PagerHelper(7));
      }

      return installed;
   }

   /**
    * Only mode 4 uses this class's own reflective folder install. Mode 6 passes a mode-5
    * CompatHelper to DefaultItemBinder.installNativeDirectories, and mode 7 or any other passes
    * DefaultItemBinder(7).
    */
   @Override
   public final void installSecondaryDexes(ClassLoader loader, HashSet set) {
      switch (this.mode) {
      case 4:
         addNativeLibraryDirectories(loader, set);
         break;
      case 6:
         DefaultItemBinder.installNativeDirectories(loader, set, new CompatHelper(5));
         break;
      case 7:
      default:
         DefaultItemBinder.installNativeDirectories(loader, set, new DefaultItemBinder(7));
      }

   }

   /**
    * Invokes the pathList's own makePathElements reflectively, with List-typed slots for files and
    * errors and null between them, and casts the result to an array of elements.
    */
   @Override
   public final Object[] makePathElements(Object pathList, ArrayList files, ArrayList errors) {
      return (Object[]) OwnershipUpdater.invokeMethod(pathList, "makePathElements", List.class, files, null, List.class, errors);
   }

   @Override
   public final void reset() {
   }

   /**
    * Each call builds a new single-thread executor from the r1_2.a thread factory and hands it to
    * OwnershipUpdater.keepAlive before returning it.
    */
   @Override
   public final Object createExecutor() {
      ExecutorService service = Executors.newSingleThreadExecutor(r1_2.a);
      OwnershipUpdater.keepAlive(service);
      return service;
   }

   /**
    * Missing keys take defaults: a cache time of 3600 seconds, 10 uploads per minute, a backoff
    * base of 1.2 and a backoff step of 60 seconds. "features" is required, and getJSONObject
    * throws JSONException if it is absent.
    */
   @Override
   public final SettingsResult parseConfig(PagerHelper helper, JSONObject json) throws JSONException {
      json.optInt("settings_version", 0);
      int cacheDuration = json.optInt("cache_duration", 3600);
      double uploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
      double backoffBase = json.optDouble("on_demand_backoff_base", 1.2);
      int backoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
      SessionLimits limits;
      // Without a "session" object the lookup on an empty JSONObject always returns the default 8,
      // so the event limit is 8 either way unless the server sends it.
      if (json.has("session")) {
         int maxEvents = json.getJSONObject("session").optInt("max_custom_exception_events", 8);
         limits = new SessionLimits(maxEvents, 4, 1);
      } else {
         int maxEvents = new JSONObject().optInt("max_custom_exception_events", 8);
         limits = new SessionLimits(maxEvents, 4, 1);
      }
      JSONObject features = json.getJSONObject("features");
      boolean collectReports = features.optBoolean("collect_reports", true);
      boolean collectAnrs = features.optBoolean("collect_anrs", false);
      boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
      FeatureFlags flags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
      // Widening to long before multiplying avoids int overflow. With the default 3600 the expiry
      // is now plus 3,600,000 ms, unless an absolute expires_at is given, which wins.
      long cacheSeconds = cacheDuration;
      long expiresAt;
      if (json.has("expires_at")) {
         expiresAt = json.optLong("expires_at");
      } else {
         expiresAt = cacheSeconds * 1000L + System.currentTimeMillis();
      }
      return new SettingsResult(expiresAt, limits, flags, uploadRate, backoffBase, backoffStepSeconds);
   }

   /**
    * Prices come from the current GameDatabase and are compared with
    * GameDatabase.previousInstance. That field is read under the class lock and must be non-null
    * here because it is dereferenced. A null info gives the plain two-price bubble with the status
    * hidden. A non-null info gives a mask-aware bubble and shows the ownership text.
    */
   @Override
   public final void bind(OwnershipInfo info, final ItemListRecord record, LargeGameViewHolder holder) {
      GameDatabase database = GameDatabase.getInstance();
      GameDatabase previous;
      synchronized (GameDatabase.class) {
         previous = GameDatabase.previousInstance;
      }
      PriceSet prices;
      if (info == null) {
         prices = database.getPriceSet(record.vgpcId);
         PriceSet previousPrices = previous.getPriceSet(record.vgpcId);
         PriceBubbleView bubble = holder.priceBubble;
         if (prices != null) {
            bubble.setVisibility(View.VISIBLE);
            // The third price slot and its separator are always hidden in this branch, since a
            // PriceSet supplies two prices here.
            bubble.thirdPriceView.setVisibility(View.GONE);
            bubble.thirdSeparatorView.setVisibility(View.GONE);
            bubble.firstPriceView.setText(PriceFormatter.formatPrice(prices.first));
            bubble.secondPriceView.setText(PriceFormatter.formatPrice(prices.second));
            ImageView firstSeparator = bubble.firstSeparatorView;
            ImageView secondSeparator = bubble.secondSeparatorView;
            if (previousPrices != null) {
               // The first separator stays visible whatever the result; only the second is hidden
               // when updatePriceDeltaIcon returns false.
               bubble.updatePriceDeltaIcon(prices.first, previousPrices.first, firstSeparator);
               if (!bubble.updatePriceDeltaIcon(prices.second, previousPrices.second, secondSeparator)) {
                  secondSeparator.setVisibility(View.GONE);
               } else {
                  secondSeparator.setVisibility(View.VISIBLE);
               }
            } else {
               // With no earlier prices to compare against, the first separator falls back to the
               // plain divider drawable and the second is hidden.
               Context context = bubble.getContext();
               firstSeparator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.price_divider));
               secondSeparator.setVisibility(View.GONE);
            }
         } else {
            // Hiding the bubble when no prices exist also clears anything a recycled holder showed
            // before.
            bubble.setVisibility(View.GONE);
         }

         holder.statusView.setVisibility(View.GONE);
      } else {
         PriceData priceData = database.queryPrices(record.vgpcId);
         PriceData previousPriceData = previous.queryPrices(record.vgpcId);
         PriceBubbleView bubble = holder.priceBubble;
         if (priceData != null) {
            bubble.setVisibility(View.VISIBLE);
            // bindPrices gets the earlier data and the ownership mask, so the bubble can reflect
            // both change and ownership.
            bubble.bindPrices(priceData, previousPriceData, info.mask);
         } else {
            bubble.setVisibility(View.GONE);
         }

         holder.statusView.setText(OwnershipMask.toStringPrintMedia(info.mask));
      }

   }

   /**
    * Only left and right move, blended by fraction between the two tabs' bounds; top and bottom
    * keep the indicator's current values.
    */
   public void updateIndicatorBounds(TabLayout layout, View startView, View endView, float fraction, Drawable indicator) {
      RectF startBounds = getTabBounds(layout, startView);
      RectF endBounds = getTabBounds(layout, endView);
      indicator.setBounds(Interpolation.lerp((int) startBounds.left, fraction, (int) endBounds.left), indicator.getBounds().top,
            Interpolation.lerp((int) startBounds.right, fraction, (int) endBounds.right), indicator.getBounds().bottom);
   }

   @Override
   public final void transformPage(View page, float position) {
      // position is the page's offset in page widths, with 0 centred and -1 or 1 one page away;
      // pages beyond ±1 get alpha 0 in every mode.
      switch (this.mode) {
      case 21:
         // The translation by -position times the width holds the page over the centre, so the
         // effect comes from scale, rotation and visibility alone.
         page.setTranslationX(-position * page.getWidth());
         // Only the nearer half shows, shrinking as it leaves: position 0.25 gives scale 0.75, and
         // past 0.5 the page is GONE.
         if (Math.abs(position) <= 0.5D) {
            page.setVisibility(View.VISIBLE);
            page.setScaleX(1.0F - Math.abs(position));
            page.setScaleY(1.0F - Math.abs(position));
         } else if ((double) Math.abs(position) > 0.5D) {
            page.setVisibility(View.GONE);
         }

         if (position < -1.0F) {
            page.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            page.setAlpha(1.0F);
            // The page spins 360 degrees per page of offset, one way on the left and the other on
            // the right.
            page.setRotation(Math.abs(position) * 360.0F);
         } else if (position <= 1.0F) {
            page.setAlpha(1.0F);
            page.setRotation(Math.abs(position) * -360.0F);
         } else {
            page.setAlpha(0.0F);
         }
         break;
      case 22:
         // Each page turns on the edge nearest the centre page, the right edge for pages to the
         // left and the left edge for those to the right, for a cube look.
         page.setCameraDistance(20000.0F);
         if (position < -1.0F) {
            page.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            page.setAlpha(1.0F);
            page.setPivotX((float) page.getWidth());
            page.setRotationY(Math.abs(position) * 90.0F);
         } else if (position <= 1.0F) {
            page.setAlpha(1.0F);
            page.setPivotX(0.0F);
            page.setRotationY(Math.abs(position) * -90.0F);
         } else {
            page.setAlpha(0.0F);
         }

         // Height dips to its lowest midway and grows back: 0.25 gives 0.75, 0.5 gives 0.5 and
         // 0.75 gives 0.75, never below 0.4. Pages beyond ±1 keep their last scaleY.
         if (Math.abs(position) <= 0.5D) {
            page.setScaleY(Math.max(0.4F, 1.0F - Math.abs(position)));
         } else if (Math.abs(position) <= 1.0F) {
            page.setScaleY(Math.max(0.4F, Math.abs(position)));
         }
         break;
      // Same as mode 22 with the rotation reversed, and no camera distance is set.
      case 23:
         if (position < -1.0F) {
            page.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            page.setAlpha(1.0F);
            page.setPivotX((float) page.getWidth());
            page.setRotationY(Math.abs(position) * -90.0F);
         } else if (position <= 1.0F) {
            page.setAlpha(1.0F);
            page.setPivotX(0.0F);
            page.setRotationY(Math.abs(position) * 90.0F);
         } else {
            page.setAlpha(0.0F);
         }

         if (Math.abs(position) <= 0.5D) {
            page.setScaleY(Math.max(0.4F, 1.0F - Math.abs(position)));
         } else if (Math.abs(position) <= 1.0F) {
            page.setScaleY(Math.max(0.4F, Math.abs(position)));
         }
         break;
      case 24:
         // Pages are held in place and turn about their left edge at mid-height, up to 120 degrees
         // at a full page of offset.
         page.setTranslationX(-position * page.getWidth());
         page.setPivotX(0.0F);
         page.setPivotY((float) (page.getHeight() / 2));
         page.setCameraDistance(20000.0F);
         if (position < -1.0F) {
            page.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            page.setAlpha(1.0F);
            page.setRotationY(Math.abs(position) * -120.0F);
         } else if (position <= 1.0F) {
            page.setAlpha(1.0F);
            page.setRotationY(Math.abs(position) * 120.0F);
         } else {
            page.setAlpha(0.0F);
         }
         break;
      case 25:
         page.setTranslationX(-position * page.getWidth());
         page.setCameraDistance(20000.0F);
         // INVISIBLE rather than GONE keeps the page in layout while only the nearer half is
         // shown.
         if (position < 0.5D && position > -0.5D) {
            page.setVisibility(View.VISIBLE);
         } else {
            page.setVisibility(View.INVISIBLE);
         }

         if (position < -1.0F) {
            page.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            page.setAlpha(1.0F);
            // (2 - |position|) * 180 is 360 at rest, the same as upright, and 270 at position
            // -0.5. Each computed angle is logged.
            page.setRotationX((1.0F - Math.abs(position) + 1.0F) * 180.0F);
            Log.e("HORIZONTAL", "position <= 0     " + (1.0F - Math.abs(position) + 1.0F) * 180.0F);
         } else if (position <= 1.0F) {
            page.setAlpha(1.0F);
            page.setRotationX((1.0F - Math.abs(position) + 1.0F) * -180.0F);
            Log.e("HORIZONTAL", "position <= 1     " + (1.0F - Math.abs(position) + 1.0F) * -180.0F);
         } else {
            page.setAlpha(0.0F);
         }
         break;
      case 26:
         page.setTranslationX(-position * page.getWidth());
         page.setCameraDistance(12000.0F);
         if (position < 0.5D && position > -0.5D) {
            page.setVisibility(View.VISIBLE);
         } else {
            page.setVisibility(View.INVISIBLE);
         }

         if (position < -1.0F) {
            page.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            page.setAlpha(1.0F);
            // (2 - |position|) * 900 is 1800 degrees at rest, five full turns that look upright,
            // and 1350 at position -0.5, which shows as 270.
            page.setRotationY((1.0F - Math.abs(position) + 1.0F) * 900.0F);
         } else if (position <= 1.0F) {
            page.setAlpha(1.0F);
            page.setRotationY((1.0F - Math.abs(position) + 1.0F) * -900.0F);
         } else {
            page.setAlpha(0.0F);
         }
         break;
      default:
         page.setTranslationX(-position * page.getWidth());
         // A very large camera distance all but removes perspective, so the flip on the X axis
         // looks flat; the angles match mode 25.
         page.setCameraDistance(1.0E9F);
         if (position < 0.5D && position > -0.5D) {
            page.setVisibility(View.VISIBLE);
         } else {
            page.setVisibility(View.INVISIBLE);
         }

         if (position < -1.0F) {
            page.setAlpha(0.0F);
         } else if (position <= 0.0F) {
            page.setAlpha(1.0F);
            page.setRotationX((1.0F - Math.abs(position) + 1.0F) * 180.0F);
         } else if (position <= 1.0F) {
            page.setAlpha(1.0F);
            page.setRotationX((1.0F - Math.abs(position) + 1.0F) * -180.0F);
         } else {
            page.setAlpha(0.0F);
         }
      }

   }
}
