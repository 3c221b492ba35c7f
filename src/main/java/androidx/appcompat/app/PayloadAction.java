/*
 * Runs one of many small, unrelated jobs, chosen by the integer kind, on a target and a payload
 * whose types depend on that kind. A caller builds the action and hands it to whatever thread,
 * handler, executor or view post should run it; run() casts the two objects and does the work.
 * Some kinds chain: kind 19 downloads and parses price history on the current thread and posts
 * kind 20 with the result to the UI thread, and kind 17 decodes a 15x15 placeholder image and
 * posts kind 18 to set it on the view. All three fields are final, so running an instance again
 * repeats exactly the same work.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.profileinstaller.ProfileInstallerInitializer;

import axes.ChartAxis;
import charts.LineDataSet;
import charts.LineData;
import com.github.mikephil.charting.data.Entry;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.belredex.obnerix.AppPrefs;
import com.belredex.obnerix.R;
import com.belredex.obnerix.ScanOption;
import com.belredex.obnerix.database.EncyclopediaDatabase;
import com.belredex.obnerix.database.ItemTableParams;
import com.belredex.obnerix.structs.MatchResult;
import com.belredex.obnerix.structs.UpdateInfoList;
import com.belredex.obnerix.util.ActionBarButtons;
import com.belredex.obnerix.util.ApplicationLifecycle;
import com.belredex.obnerix.util.CodeDecoder;
import com.belredex.obnerix.util.LoadingThread;
import com.belredex.obnerix.view.ItemFormHelper;
import com.belredex.obnerix.view.PriceChartController;
import com.belredex.obnerix.view.ScanDialogDismissListener;
import com.belredex.obnerix.view.games.gamescan.GameScanView;
import com.belredex.obnerix.view.items.SelectView;
import e0.ContextCompat;
import concurrency.SafeFuture;
import concurrency.ThreadConfig;
import app.prefs.PrefsStore;
import dialogs.AlertDialogBuilder;
import tags.TagRepository;
import events.EventPair;
import events.EventRecorder;
import fonts.FontCallback;
import formatting.AxisFormatter;
import app.browse.CollectionReportAdapter;
import app.browse.CollectionReportFragment;
import app.browse.ItemListFragment;
import futures.AbstractResolvableFuture;
import app.ui.DialogButtonListener;
import material.StringRes;
import priorities.Priority;
import providers.LazySet;
import providers.OptionalProvider;
import results.Consumer;
import results.Result;
import app.filters.Detection;
import sending.TransportImpl;
import sending.RuntimeHolder;
import sending.SendContext;
import startup.HandlerApi;
import startup.StartupRunnable;
import params.ItemParamsFactory;
import app.listeners.DeferredUpdateTask;
import traces.ApplicationProcessState;
import traces.TraceBuilder;
import traces.TraceMetric;
import transition.ViewTagConfig;
import transport.ForcedSender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Rect;

/**
 * Runnable that performs one of many small actions chosen by kind. The types of target and payload
 * depend on kind and are cast inside run(), so a mismatched pair fails with ClassCastException
 * only when run() executes.
 */
public final class PayloadAction
  implements Runnable
{
  /**
   * Selects the branch in run(); any value without its own case, such as 8, falls into the default
   * item query.
   */
  public final int kind;
  /**
   * Object the action works on; its required type is fixed by kind, for example a
   * PriceChartController for 19 and 20 or a String for 17.
   */
  public final Object target;
  /**
   * Argument to the action; only some kinds accept null here, such as 12 (context), 18 (bitmap),
   * 20 (pair) and 25 (result list).
   */
  public final Object payload;
  
  /**
   * The argument order is target, kind, payload, which differs from the field order.
   */
  public PayloadAction(Object target, int kind, Object payload)
  {
    this.kind = kind;
    this.target = target;
    this.payload = payload;
  }

  /**
   * Runs under the collector's lock. While values is still null, the boxed result is queued in
   * pending. Once values exists, the unwrapped value is appended instead.
   */
  private final void collect() {
    // The collector is also the monitor, so the null check and the add are atomic with respect to
    // any other code that synchronizes on the same instance.
    LazySet collector = (LazySet)this.target;
    Result result = (Result)this.payload;
    synchronized (collector) {
        if (collector.values == null) {
            collector.pending.add(result);
        } else {
            // result.get() is called while the lock is held, so any time it takes delays other
            // threads waiting on the collector.
            collector.values.add(result.get());
        }
    }
  }
  
  @Override
  public final void run()
  {
    // kind and target are read into locals once; payload is read from its field inside each
    // branch.
    int i = kind;
    Object targetObject = target;
    switch (i)
    {
    default: 
    {
      // This branch handles every kind without its own case. The query runs on the calling thread,
      // and only the cursor hand-off goes to the UI thread.
      SelectView selectView = (SelectView)targetObject;
      ItemTableParams param = (ItemTableParams)this.payload;
       // queryItems blocks the thread that calls run(); the returned cursor is handed to
       // DeferredUpdateTask with selector 0 on the UI thread.
       Cursor c = selectView.database.queryItems(param);
       selectView.runOnUiThread(new DeferredUpdateTask(selectView, 0, c));
      return;
    }
    case 28: 
    {
      ActionBarButtons buttons = (ActionBarButtons)targetObject;
       Detection det = (Detection)this.payload;
       // The cast fails with ClassCastException if the buttons hold a view of another type.
       GameScanView scanView = (GameScanView)buttons.scanView;
      // Visibility is set on every detection, so an overlay hidden elsewhere reappears with the
      // next one.
      scanView.overlayView.setVisibility(View.VISIBLE);
      Rect roi = det.bounds;
       // The overlay is placed with left and top margins equal to the detection's top-left corner,
       // and it takes the detection's width and height.
       int xMargin = (int)roi.tl().x;
       int yMargin = (int)roi.tl().y;
       int width = roi.width;
       int height = roi.height;
      // For a detection at (40, 120) sized 200x150, the overlay gets a 40 left margin, a 120 top
      // margin and a size of 200x150; the double corner coordinates are truncated by the int
      // casts.
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
      layoutParams.setMargins(xMargin, yMargin, 0, 0);
      scanView.overlayView.setLayoutParams(layoutParams);
      // With the setting off, previewImage keeps whatever image and visibility it had before.
      if (scanView.settings.showPreview)
      {
         ImageView imageView = scanView.previewImage;
         Mat warpedMat = GameScanView.toMat(det);
        imageView.setVisibility(View.VISIBLE);
         // The bitmap takes the Mat's cols and rows, so matToBitmap gets a target of matching
         // size.
         Bitmap warpedBitmap = Bitmap.createBitmap(warpedMat.cols(), warpedMat.rows(), Bitmap.Config.ARGB_8888);
         // A new bitmap is allocated for every detection that is previewed.
         Utils.matToBitmap(warpedMat, warpedBitmap);
        scanView.previewImage.setImageBitmap(warpedBitmap);
      }
      return;
    }
    case 18: 
      ((ImageView)targetObject).setImageBitmap((Bitmap)payload);
      return;
    case 27: 
    {
      LoadingThread loadingThread = (LoadingThread)targetObject;
       ProgressDialog progressBar = (ProgressDialog)this.payload;
       GameScanView scanView = (GameScanView)loadingThread.scanView;
      if (!scanView.isFinishing())
      {
        // The dialog is dismissed only if it is still showing. The whole block is skipped once the
        // activity is finishing, so no dialog is shown on a closing window.
        if (progressBar.isShowing()) {
          progressBar.dismiss();
        }
        // The progress indicator is hidden whether or not scanner data turns out to be missing.
        TagRepository.setProgressVisible(scanView, false);
        SharedPreferences preferences = AppPrefs.getPrefs();
         ScanOption option = ScanOption.GameBoyPlusColor_NA;
        // A missing preference falls back to the default's name. A stored name that valueOf does
        // not recognise throws, and the default is kept.
        try {
          // The stored string must match an enum constant name exactly, since valueOf is
          // case-sensitive.
          option = ScanOption.valueOf(
            preferences.getString("GEScanner.scannerPlatformOptions1", option.name()));
        } catch (Exception e) {
          e.printStackTrace();
        }
        // With data already present for the chosen platform, this branch ends after hiding the
        // progress.
        if (!scanView.hasScannerData(option)) {
          AlertDialogBuilder builder = new AlertDialogBuilder(scanView);
          builder.setTitle("RETROLENS needs to download data!");
          builder.setMessage("The scanner data for this platform has not been downloaded yet.  You might need to connect to WiFi or you might need to just wait a minute!");
          // The dismiss listener is built with selector 1 and the loading thread, so closing the
          // alert is routed back to that thread's handling.
          ScanDialogDismissListener dismissListener = new ScanDialogDismissListener(loadingThread, 1);
          ((AlertParams)builder.params).onDismissListener = dismissListener;

          builder.show();
        }
      }
      return;
    }
    case 26: 
    {
      TextView textView = (TextView)targetObject;
       String text = (String)this.payload;
      // Alpha is reset to 1 before each new text, so the fade restarts and the text fades out over
      // 3000 ms.
      textView.setAlpha(1.0F);
      textView.setText(text);
      // The fade starts on its own without a start() call, and the view stays in place at alpha 0
      // when it ends.
      textView.animate().alpha(0.0F).setDuration(3000L);
      return;
    }
    case 25: 
    {
      GameScanView scanView = (GameScanView)targetObject;
       ArrayList results = (ArrayList)this.payload;
      // The first match's game is selected. A null or empty list selects -1. The list is stored
      // either way, including null.
      if ((results != null) && (results.size() > 0)) {
        // Only element 0 is cast to MatchResult; the other elements are stored but not inspected
        // here.
        scanView.selectGame(((MatchResult)results.get(0)).gameID);
      } else {
        scanView.selectGame(-1);
      }
      // The field takes the caller's list object itself, not a copy, so later changes by the
      // caller show through.
      scanView.matchResults = results;
      return;
    }
    case 24: 
    {
      Activity activity = (Activity)targetObject;
       ProgressDialog progress = (ProgressDialog)payload;
      if (!activity.isFinishing()) {
        // When disk space is low, only the warning is shown and the progress dialog never appears.
        if (ItemParamsFactory.isLowDiskSpace())
        {
           AlertDialogBuilder builder = new AlertDialogBuilder(activity);
          builder.setTitle("Your system is low on disk space!");
          builder.setMessage("Your system is dangerously low on disk space. It's recommended that you free up memory on your device before adding games.");
          // The OK button gets DialogButtonListener with selector 1 bound to the activity.
          builder.setPositiveButton(R.string.ok, new DialogButtonListener(activity, 1));
          builder.show();
        }
        else
        {
          progress.show();
        }
      }
      return;
    }
    case 23: 
    {
      ItemListFragment fragment = (ItemListFragment)targetObject;
       ItemTableParams localizedParams = (ItemTableParams)payload;
       Activity activity = fragment.getActivity();
      // A null activity means the fragment is detached, so the query is skipped entirely.
      if (activity != null) {
         // queryItemIds runs on the calling thread; LoadResultTask with selector 7 carries the
         // cursor, fragment and activity to the UI thread.
         Cursor cursor = fragment.initArgs.queryItemIds(localizedParams);
        activity.runOnUiThread(new androidx.emoji2.text.LoadResultTask(fragment, activity, cursor, 7));
      }
      return;
    }
    case 22: 
    {
      CollectionReportFragment fragment = (CollectionReportFragment)targetObject;
       List list = (List)payload;
      // The adapter is handed the fragment's own list below, so fragment and adapter keep sharing
      // one list object.
      ArrayList sections = fragment.sections;
      // The existing sections list is cleared and refilled in place, and the adapter is given that
      // same list.
      sections.clear();
      // If the payload is that same sections list, clear() empties it before addAll, and the
      // report ends up empty.
      sections.addAll(list);
      CollectionReportAdapter adapter = fragment.adapter;
      adapter.sections = sections;
      adapter.notifyDataSetChanged();
      // updateTotals runs after the adapter refresh, so the totals are computed from the new
      // sections.
      fragment.updateTotals();
      return;
    }
    case 21: 
    {
      ItemFormHelper helper = (ItemFormHelper)targetObject;
      View view = (View)payload;
      // This is meaningful only after the view has been measured; before that the measured height
      // is 0.
      helper.cachedProgress = view.getMeasuredHeight();
      return;
    }
    case 20: 
    {
      PriceChartController controller = (PriceChartController)targetObject;
       Pair pair = (Pair)payload;
      // A null pair arrives when the fetch or parse failed. The chart is then cleared and shows
      // the failure text.
      LineData chartData = pair == null ? null : (LineData)pair.first;
      long baseTime = pair == null ? 0L : ((Long)pair.second).longValue();
      controller.chartData = chartData;
      // setData is called even with null, which empties the chart before the failure text is set.
      controller.priceChart.setData(chartData);
      if (controller.chartData == null) {
        controller.priceChart.setNoDataText("Failed to fetch from server");
      }
      // When activityRef yields null, the x-axis keeps its previous formatter while the left axis
      // is still replaced below.
      AppCompatActivity activity = (AppCompatActivity)controller.activityRef.get();
      if (activity != null)
      {
        controller.priceChart.getXAxis().valueFormatter = new androidx.recyclerview.widget.PriceDateAxisFormatter(activity, baseTime);
      }
      // A new left-axis formatter with argument 6 is created on every update.
      controller.priceChart.getAxisLeft().valueFormatter = new AxisFormatter(6);
      try
      {
         // With no chart data this throws NullPointerException, which the catch below swallows, so
         // the label count is left unchanged.
         int entryCount = ((LineDataSet)chartData.dataSets.get(0)).getEntryCount();
        if (entryCount < 50)
        {
           int count = 5;
           ChartAxis xAxis = controller.priceChart.getXAxis();
           int maxCount = xAxis.maxLabelCount;
          // The label count is min(5, max) raised to at least min. For example, max 3 and min 2
          // gives 3, and max 10 and min 6 gives 6. This applies only to sets with fewer than 50
          // entries.
          if (5 > maxCount) {
            count = maxCount;
          }
           int minCount = xAxis.minLabelCount;
          xAxis.labelCount = (count < minCount ? minCount : count);
        }
      }
      catch (NullPointerException exception)
      {
        // no chart data to size the axis for
      }
      // The chart is told its data changed before it is invalidated, so the redraw uses the new
      // data and axis settings.
      controller.priceChart.notifyDataSetChanged();
      controller.priceChart.invalidate();
      controller.priceChart.finishUpdate();
      return;
    }
    case 19: 
    {
      PriceChartController controller = (PriceChartController)targetObject;
       // The activity is needed for colour lookups and for the hand-off to the UI thread; the cast
       // to AppCompatActivity makes a plain Activity fail here.
       Activity activity = (AppCompatActivity)payload;
      int itemId = controller.item.itemId;
       // conversionRate multiplies every price before it is plotted.
       double currency = controller.appSettings.conversionRate;
       // This blocking download runs on the current thread. The result is handed to kind 20 on the
       // UI thread in every outcome.
       String response = AppPrefs.fetchString("https://www.prices.example/api/historic_prices/" + itemId);
      // pair stays null when there is no response, on a JSON or date parse failure, on a missing
      // records array, or when a record has no date; kind 20 then shows the failure text.
      Pair pair = null;
      if (response != null)
      {
        try
        {
          JSONObject historicalObject = new JSONObject(response);
          ArrayList<Entry> loose = new ArrayList<>();
          ArrayList<Entry> cib = new ArrayList<>();
          ArrayList<Entry> nsg = new ArrayList<>();
          // getJSONArray throws JSONException when records is missing or is not an array, which
          // lands in the catch below with pair still null.
          JSONArray recordsJson = historicalObject.getJSONArray("records");
          if (recordsJson != null)
          {
            // Every x value is measured from this base time, which also goes into the pair for the
            // x-axis formatter.
            long modifiedMillis = PriceChartController.parseAsOfDate(recordsJson);
            // a record without a date discards the whole chart
            boolean complete = true;
            for (int o = 0; o < recordsJson.length(); o++)
            {
              JSONObject recordObject = recordsJson.getJSONObject(o);
               // optInt yields 0 for a missing price. Prices are in hundredths: 2599 at rate 1.0
               // plots as 25.99.
               int les = recordObject.optInt("Loose");
               int cbib = recordObject.optInt("CIB");
               int n3ds = recordObject.optInt("New");
               String recordDateStr = recordObject.optString("as_of");
              if (recordDateStr.isEmpty()) {
                complete = false;
                break;
              }
               // A new formatter is built for each record and parses in the device's default time
               // zone.
               SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
               float time = (float)((sdf.parse(recordDateStr).getTime() - modifiedMillis) / 86400L);
              // currency is a double, so each product is computed in double and narrowed to float
              // before the division by 100.
              loose.add(new Entry(time, (float)(les * currency) / 100.0F));
              cib.add(new Entry(time, (float)(cbib * currency) / 100.0F));
              nsg.add(new Entry(time, (float)(n3ds * currency) / 100.0F));
            }
            // A chart is built only if every record had a date. Otherwise pair stays null.
            if (complete)
            {
               // The resolved default text colour is passed to all three sets as the second colour
               // argument.
               int colorResId = ContextCompat.getColor(activity, R.color.default_text_color);
              LineDataSet looseSet = new LineDataSet("Loose", loose);
              PriceChartController.styleDataSet(looseSet,
                ContextCompat.getColor(activity, R.color.graph_loose), colorResId);
              LineDataSet cibSet = new LineDataSet("CIB", cib);
              PriceChartController.styleDataSet(cibSet,
                ContextCompat.getColor(activity, R.color.graph_cib), colorResId);
              LineDataSet newSet = new LineDataSet("New", nsg);
              PriceChartController.styleDataSet(newSet,
                ContextCompat.getColor(activity, R.color.graph_new), colorResId);
              // Sets are added in the order Loose, CIB, New; kind 20 sizes the x-axis labels from
              // index 0, the Loose set.
              LineData chartData = new LineData();
              chartData.addDataSet(looseSet);
              chartData.addDataSet(cibSet);
              chartData.addDataSet(newSet);
              // The base time travels with the data so the x-axis formatter can turn offsets back
              // into dates.
              pair = new Pair<>(chartData, modifiedMillis);
            }
          }
        }
        catch (JSONException npe)
        {
          npe.printStackTrace();
        }
        catch (NullPointerException npe)
        {
          npe.printStackTrace();
        }
        catch (ParseException npe)
        {
          npe.printStackTrace();
        }
      }
      // Posted in every handled outcome, including null, so kind 20 runs once per fetch; an
      // exception other than the three caught types ends run() before this post.
      activity.runOnUiThread(new PayloadAction(controller, 20, pair));
      return;
    }
    case 17: 
    {
      // decodes a compact colour hash into a 15x15 placeholder bitmap
      String base64Data = (String)targetObject;
       ImageView img = (ImageView)payload;
      Bitmap bitmap;
      // Six characters is the minimum: one for the size, one for the scale and four for the first
      // component.
      if (base64Data != null && base64Data.length() >= 6)
      {
        // The first character gives the grid size: numX = flag % 9 + 1 and numY = flag / 9 + 1, so
        // each ranges from 1 to 9.
        int sizeFlag = CodeDecoder.decode83(base64Data, 0, 1);
        int numX = sizeFlag % 9 + 1;
        int numY = sizeFlag / 9 + 1;
        // The length must be 4 + 2 * numX * numY. For example, a 4x3 grid needs 28 characters. Any
        // other length yields a null bitmap.
        if (base64Data.length() == numX * 2 * numY + 4)
        {
          // The second character sets the scale of all non-first components as (q + 1) / 166.
          float maxValue = (CodeDecoder.decode83(base64Data, 1, 2) + 1) / 166.0F;
          int componentCount = numX * numY;
          float[][] colors = new float[componentCount][];
          // Component 0 is converted per channel with srgbToLinear; every other component is a
          // signed value around zero scaled by maxValue.
          for (int index = 0; index < componentCount; index++)
          {
            float[] color;
            if (index == 0)
            {
              // Component 0 is read from the four characters at positions 2 to 5 as a packed
              // 24-bit colour, 8 bits per channel.
              int value = CodeDecoder.decode83(base64Data, 2, 6);
              color = new float[] { CodeDecoder.srgbToLinear(value >> 16),
                CodeDecoder.srgbToLinear(value >> 8 & 0xff),
                CodeDecoder.srgbToLinear(value & 0xff) };
            }
            else
            {
              // Component i occupies two characters starting at 4 + 2i, so component 1 begins
              // right after the first component's four characters.
              int start = index * 2 + 4;
              int value = CodeDecoder.decode83(base64Data, start, start + 2);
              float scale = maxValue * 1.0F;
              // The value holds three base-19 digits (361 = 19 * 19). Each digit 0..18 maps to
              // -1..1 via (q - 9) / 9, is squared with its sign kept, and is then scaled.
              int quantR = value / 361;
              int quantG = value / 19 % 19;
              int quantB = value % 19;
              color = new float[3];
              float red = (quantR - 9) / 9.0F;
              double exponent = 2.0F;
              color[0] = Math.copySign((float)Math.pow(red, exponent), red) * scale;
              float green = (quantG - 9) / 9.0F;
              color[1] = Math.copySign((float)Math.pow(green, exponent), green) * scale;
              float blue = (quantB - 9) / 9.0F;
              color[2] = Math.copySign((float)Math.pow(blue, exponent), blue) * scale;
            }
            colors[index] = color;
          }
          // 225 = 15 * 15 output pixels.
          int[] pixels = new int[225];
          HashMap cosCacheX = CodeDecoder.cosCacheX;
          // The cosine tables are cached per numX * 15 and numY * 15 size. A new table is stored
          // empty and filled during the first decode that uses it.
          int cosXSize = numX * 15;
          // cosCacheX and cosCacheY are static maps on CodeDecoder keyed by size alone, so every
          // grid with the same numX shares one cosX table.
          boolean calculateCosX = !cosCacheX.containsKey(cosXSize);
          double[] cosX;
          if (calculateCosX) {
            cosX = new double[cosXSize];
            cosCacheX.put(cosXSize, cosX);
          } else {
            cosX = (double[])cosCacheX.get(cosXSize);
          }
          HashMap cosCacheY = CodeDecoder.cosCacheY;
          int cosYSize = numY * 15;
          boolean calculateCosY = !cosCacheY.containsKey(cosYSize);
          double[] cosY;
          if (calculateCosY) {
            cosY = new double[cosYSize];
            cosCacheY.put(cosYSize, cosY);
          } else {
            cosY = (double[])cosCacheY.get(cosYSize);
          }
          // Each output pixel is the sum over all components of that component's colour times
          // cos(pi*x*k/15) times cos(pi*y*j/15).
          for (int y = 0; y < 15; y++)
          {
            for (int x = 0; x < 15; x++)
            {
              float r = 0.0F;
              float g = 0.0F;
              float b = 0.0F;
              for (int j = 0; j < numY; j++)
              {
                for (int k = 0; k < numX; k++)
                {
                  if (calculateCosX) {
                    // Index numX * x + k stays below numX * 15 for x in 0..14 and k below numX.
                    cosX[numX * x + k] = Math.cos(x * 3.141592653589793 * k / 15);
                  }
                  double cosValueX = cosX[numX * x + k];
                  if (calculateCosY) {
                    // Index numY * y + j likewise stays below numY * 15; while a table is new, the
                    // same entries are written again on each pass through the loops.
                    cosY[numY * y + j] = Math.cos(y * 3.141592653589793 * j / 15);
                  }
                  float basis = (float)(cosY[numY * y + j] * cosValueX);
                  // Components are indexed row by row, j * numX + k, which matches the order they
                  // were read from the string.
                  float[] color = colors[j * numX + k];
                  r = color[0] * basis + r;
                  g = color[1] * basis + g;
                  b = color[2] * basis + b;
                }
              }
              // The summed linear channels are converted back with linearToSrgb before packing;
              // pixel (x, y) lands at index 15 * y + x.
              pixels[15 * y + x] = Color.rgb(CodeDecoder.linearToSrgb(r),
                CodeDecoder.linearToSrgb(g), CodeDecoder.linearToSrgb(b));
            }
          }
          // The 225 packed colours become a 15-pixel-wide ARGB_8888 bitmap.
          bitmap = Bitmap.createBitmap(pixels, 15, 15, Bitmap.Config.ARGB_8888);
        }
        else
        {
          bitmap = null;
        }
      }
      else
      {
        bitmap = null;
      }
      // The result, including null, is posted so the image is set on the view's thread through
      // kind 18.
      img.post(new PayloadAction(img, 18, bitmap));
      return;
    }
    case 16: 
    {
      ApplicationLifecycle lifecycle = (ApplicationLifecycle)targetObject;
       Activity activity = (Activity)payload;
      // The progress indicator is shown before the loading thread starts.
      TagRepository.setProgressVisible(activity, true);
      // LoadingThread is built with selector 0, the lifecycle and the activity; start() returns at
      // once, so the indicator stays visible until other code hides it.
      new LoadingThread(lifecycle, 0, activity).start();
      return;
    }
    case 15: 
    {
      EncyclopediaDatabase database = (EncyclopediaDatabase)targetObject;
      UpdateInfoList updateInfo = (UpdateInfoList)payload;
      try
      {
        long lastEditID = updateInfo.lastEditID;
        // lastEditID is a long rendered with Long.toString, so only digits and a sign enter the
        // SQL.
        StringBuilder builder = new StringBuilder(
          "INSERT INTO latest_item_edit_id (edit_id) VALUES(");
         String result = Long.toString(lastEditID);
        builder.append(result).append(")");
        String query = builder.toString();
        // A constraint violation is printed and ignored; any other exception from execute
        // propagates out of run().
        database.execute(query);
      }
      catch (SQLiteConstraintException sqlce)
      {
        sqlce.printStackTrace();
      }
      return;
    }
    case 14: 
    {
      EventRecorder recorder = (EventRecorder)targetObject;
       EventPair pair = (EventPair)payload;
      recorder.record(pair.key, pair.value);
      return;
    }
    case 13: 
    {
      AppStartTrace trace = (AppStartTrace)targetObject;
       TraceBuilder traceBuilder = (TraceBuilder)payload;
       TraceMetric metric = (TraceMetric)traceBuilder.g();
      trace.r.d(metric, ApplicationProcessState.FOREGROUND_BACKGROUND);
      return;
    }
    case 12: 
    {
      PrefsStore prefs = (PrefsStore)targetObject;
      Context context = (Context)payload;
      // The preferences are opened at most once and only when a context is given.
      if ((prefs.prefs == null) && (context != null)) {
        // MODE_PRIVATE limits the preference file to this app.
        prefs.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE);
      }
      return;
    }
    case 11: 
    {
      ForcedSender sender = (ForcedSender)targetObject;
      CountDownLatch latch = (CountDownLatch)payload;
      try
      {
         TransportImpl transport = sender.transport;
         Priority priority = Priority.HIGHEST;
         if ((transport instanceof TransportImpl)) {
           // The upload uses the transport's context raised to HIGHEST priority, with argument 1.
           SendContext sendContext = transport.transportContext.withPriority(priority);
           RuntimeHolder.getInstance().uploader.upload(sendContext, 1);
         } else {
          String tag = com.bumptech.glide.e_2.getTag("ForcedSender");
          if (Log.isLoggable(tag, Log.WARN)) {
            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
          }
        }
      }
      catch (SQLException ignored) {}
      // The latch is released both after the upload and after a SQLException, so a waiter is not
      // left blocked by that failure.
      latch.countDown();
      return;
    }
    case 10: 
    {
      Callable callable = (Callable)targetObject;
       x_2 completer = (x_2)payload;
      try
      {
         // Any exception from call(), checked or unchecked, goes to the completer instead of
         // leaving run().
         Object result = callable.call();
         SafeFuture future = (SafeFuture)completer.r;
         // A null result is stored as NULL_VALUE because a null in the future means not yet
         // completed.
         if (result == null) {
           result = AbstractResolvableFuture.NULL_VALUE;
         }
         // Only the first completion wins the compare-and-set, and waiters are released only by
         // that winner.
         if (AbstractResolvableFuture.UPDATER.compareAndSet(future, null, result)) {
           AbstractResolvableFuture.releaseWaiters(future);
         }
      }
      catch (Exception exception)
      {
        completer.D(exception);
      }
      return;
    }
    case 9: 
    {
      ThreadConfig config = (ThreadConfig)targetObject;
      Runnable command = (Runnable)payload;
      // The priority and policy apply to the current thread and are not reset after the command
      // returns.
      android.os.Process.setThreadPriority(config.priority);
       StrictMode.ThreadPolicy policy = config.policy;
      if (policy != null) {
        StrictMode.setThreadPolicy(policy);
      }
      // An exception from command propagates out of run(), and the priority and policy set above
      // stay in effect either way.
      command.run();
      return;
    }
    case 7: 
      collect();
      return;
    case 6: 
    {
      OptionalProvider provider = (OptionalProvider)targetObject;
       Result boxedValue = (Result)payload;
      // A second call throws before anything is changed.
      if (provider.value != OptionalProvider.UNSET) {
        throw new IllegalStateException("provide() can be called only once.");
      }
       Consumer consumer;
      // The pending consumer is taken and the value stored under the lock, but the consumer is
      // called outside it.
      synchronized (provider) {
        // The value is stored before the consumer runs, so a consumer that reads provider.value
        // already sees it.
        consumer = provider.pending;
        provider.pending = null;
        provider.value = boxedValue;
      }
      consumer.accept(boxedValue);
      return;
    }
    case 5: 
    {
      com.google.android.material.datepicker.DateFormatTextWatcher formatter = (com.google.android.material.datepicker.DateFormatTextWatcher)targetObject;
      String pattern = (String)payload;
       TextInputLayout layout = formatter.textInputLayout;
      Context context = layout.getContext();
      String invalidText = context.getString(StringRes.mtrl_picker_invalid_format);
      String useText = String.format(
        context.getString(StringRes.mtrl_picker_invalid_format_use),
        pattern.replace(' ', '\u00a0'));
      String exampleText = context.getString(StringRes.mtrl_picker_invalid_format_example);
      Object[] exampleArgs = new Object[1];
      // The example is today's date from the UTC calendar, formatted with the watcher's own
      // DateFormat so it matches the expected pattern.
      Date exampleDate = new Date(com.google.android.material.datepicker.UtcDates.getTodayCalendar().getTimeInMillis());
      exampleArgs[0] = formatter.dateFormat.format(exampleDate).replace(' ', '\u00a0');
       StringBuilder errorBuilder = new StringBuilder();
      errorBuilder.append(invalidText).append("\n")
        .append(useText).append("\n")
        .append(String.format(exampleText, exampleArgs));
      
      // The error text has three lines: invalid, the pattern to use, and an example formatted from
      // the current date.
      layout.setError(errorBuilder.toString());
      formatter.onInvalidDate();
      return;
    }
    case 4: 
    {
      JobInfoSchedulerService service = (JobInfoSchedulerService)targetObject;
       JobParameters jobParams = (JobParameters)payload;
      // false means the job is reported finished with no reschedule.
      service.jobFinished(jobParams, false);
      return;
    }
    case 3: 
    {
      ProfileInstallerInitializer initializer = (ProfileInstallerInitializer)targetObject;
      Context appContext = (Context)payload;
       Handler handler;
       Looper looper;
      // API 28 and later get an async handler on the main looper; older versions get a plain one.
      if (Build.VERSION.SDK_INT >= 28)
      {
        looper = Looper.getMainLooper();
        handler = HandlerApi.createAsync(looper);
      }
      else
      {
        looper = Looper.getMainLooper();
        handler = new Handler(looper);
      }
      // Math.max(1000, 1) is 1000, so the delay is 5000 to 5999 ms.
      int delayMs = 5000 + new Random().nextInt(Math.max(1000, 1));
      // StartupRunnable, built with selector 0 and the app context, runs on the main looper after
      // the delay.
      Runnable command = new StartupRunnable(appContext, 0);
      handler.postDelayed(command, delayMs);
      return;
    }
    case 2: 
    {
      FontCallback callback = (FontCallback)targetObject;
       Typeface typeface = (Typeface)payload;
      callback.onFontRetrieved(typeface);
      return;
    }
    case 1: 
    {
      ViewTagConfig tagConfig = (ViewTagConfig)targetObject;
       View[] viewsToTag = (View[])payload;
      // A key of -1 disables that tag. The start tag records System.nanoTime() on each view.
      if (tagConfig.startTagKey != -1)
      {
        int j = viewsToTag.length;
        for (int m = 0; m < j; m++)
        {
          View view = viewsToTag[m];
           int key = tagConfig.startTagKey;
           // Each view gets its own nanoTime reading, taken inside the loop, so later views carry
           // slightly larger values.
           Long val = Long.valueOf(System.nanoTime());
          view.setTag(key, val);
        }
      }
      // The end tag is cleared to null on every view.
      if (tagConfig.endTagKey != -1)
      {
        int j = viewsToTag.length;
        for (int m = 0; m < j; m++)
        {
          View view = viewsToTag[m];
           Object nullable = null;
          view.setTag(tagConfig.endTagKey, nullable);
        }
      }
      // break leads to the shared return after the switch rather than returning here.
      break;
    }
    case 0: 
    {
      w0_2 guard = (w0_2)targetObject;
      Runnable command = (Runnable)payload;
      // guard.a() runs whether or not the command throws.
      try { command.run();
      } finally {
        guard.a();
      }
    }
    }
    // Kind 0 reaches this return after its finally block has run; every other case returns or
    // breaks inside the switch.
    return;
  }
}
