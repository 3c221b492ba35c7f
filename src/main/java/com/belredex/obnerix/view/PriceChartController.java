/*
 * Drives an item's price panel on a screen: the chart, the as-of date, and the loose, complete,
 * new, box and manual price bubbles. The constructor binds the views from the given activity and
 * wires the chart button. It also shows the newest creation_date timestamp as a short month-day
 * string and fixes the chart's look, with PriceMarkerView as its marker. updatePrices then reads
 * the item's prices from both the current and the previous database, and fills the bubbles chosen
 * by dbType. The activity is held only weakly, so updates stop once it is gone.
 */
package com.belredex.obnerix.view;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import chart.XAxisPosition;
import chart.AxisDependency;

import chartdata.LineMode;
import charts.LineDataSet;
import charts.LineData;

import chartutils.ChartUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.GameDatabase;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.records.ItemListRecord;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pricing.PriceData;

import e0.ContextCompat;

import installer.ScannerDataInstaller;

public final class PriceChartController {

   public final AppSettings appSettings;
   public final GameDatabase database;
   /**
    * Snapshot of GameDatabase.previousInstance taken at construction under the GameDatabase class
    * lock; later changes to that field do not reach this controller.
    */
   public final GameDatabase cachedDatabase;
   /**
    * Weak, so the controller does not keep the activity alive; updatePrices leaves the views
    * untouched once get() returns null.
    */
   public final WeakReference activityRef;
   /**
    * Decides in updatePrices which bubbles are shown and which labels they use.
    */
   public final DBTypes dbType;
   public boolean hasData;
   public ItemListRecord item;
   /**
    * Set to the current database's prices on each updatePrices call with a non-null record.
    */
   public PriceData prices;
   public LineData chartData;
   public Button showChartButton;
   public LineChart priceChart;
   public TextView priceDateText;
   public PriceBubbleView loosePriceView;
   public PriceBubbleView completePriceView;
   public PriceBubbleView newPriceView;
   public LinearLayout boxAndManualLayout;
   public PriceBubbleView boxPriceView;
   public PriceBubbleView manualPriceView;

   public PriceChartController(AppCompatActivity activity, DBTypes dbType) {
     this.appSettings = AppSettings.getInstance();
     this.database = GameDatabase.getInstance();

     synchronized (GameDatabase.class) {
       this.cachedDatabase = GameDatabase.previousInstance;
     }

     this.hasData = false;
     this.item = null;
     this.prices = null;
     this.chartData = null;

     this.activityRef = new WeakReference<AppCompatActivity>(activity);
     this.dbType = dbType;

     this.showChartButton = activity.findViewById(R.id.showPriceChartButton);
     this.priceChart = activity.findViewById(R.id.priceChartView);
     this.priceDateText = activity.findViewById(R.id.priceValueDateTextView);
     this.loosePriceView = activity.findViewById(R.id.loosePriceView);
     this.completePriceView = activity.findViewById(R.id.completePriceView);
     this.newPriceView = activity.findViewById(R.id.newPriceView);
     this.boxAndManualLayout = activity.findViewById(R.id.boxAndManualPriceLayout);
     this.boxPriceView = activity.findViewById(R.id.boxPriceView);
     this.manualPriceView = activity.findViewById(R.id.manualPriceView);

     this.showChartButton.setOnClickListener(new com.google.android.material.textfield.ScreenButtonClickListener(this, 4));

     try {

       Calendar calendar = Calendar.getInstance(Locale.ENGLISH);

       Cursor cursor = database.rawQuery("SELECT MAX(timestamp_seconds) FROM creation_date");

       // A null cursor leaves dateInt at 0, so the text shows the month and day of the epoch
       // start.
       int dateInt = 0;

       if (cursor != null)  {
         dateInt = cursor.getInt(0);
       }

       com.google.android.material.internal.h0_2.closeCursor(cursor);

       // The cast to long comes before the multiply, because in int arithmetic any value above
       // 2,147,483 seconds would overflow when multiplied by 1000.
       calendar.setTimeInMillis((long)dateInt * 1000L);
       String dateStr = DateFormat.format("MMM dd", calendar).toString();
       this.priceDateText.setText(dateStr);

     } catch (SQLiteException e) {
       e.printStackTrace();
       this.priceDateText.setText(R.string.loading);

     } catch (Exception e) {
       e.printStackTrace();
     }

     int textColor = ContextCompat.getColor(activity, R.color.default_text_color);

     // The loading text stays up until data is assigned to the chart.
     priceChart.setNoDataText(activity.getResources().getString(R.string.loading));
     priceChart.setNoDataTextColor(textColor);
     priceChart.setPinchZoom(false);
     priceChart.setDoubleTapToZoomEnabled(false);
     priceChart.setScaleEnabled(false);

     priceChart.getAxisLeft().textColor = textColor;
     priceChart.getXAxis().textColor = textColor;
     priceChart.getLegend().textColor = textColor;

     // Only the left axis is drawn, which matches the LEFT axis dependency that styleDataSet gives
     // each data set.
     priceChart.getAxisRight().enabled = false;
     priceChart.getXAxis().drawGridLines = false;
     priceChart.getXAxis().position = XAxisPosition.BOTTOM;

     priceChart.getDescription().enabled = false;

     priceChart.setMarker(new PriceMarkerView(this, priceChart.getContext()));
   }

  /**
   * Returns 0 for an empty array; otherwise returns the first element's as_of, parsed as
   * yyyy-MM-dd in the default time zone, as epoch milliseconds. A missing as_of throws
   * JSONException and a malformed date throws ParseException; later elements are ignored.
   */
  public static long parseAsOfDate(JSONArray array) throws ParseException, JSONException {
    if (array.length() == 0) {
      return 0L;
    } else {
      JSONObject first = array.getJSONObject(0);
      if (first == null) {
        return 0L;
      } else {
        String asOf = first.getString("as_of");
        return new SimpleDateFormat("yyyy-MM-dd").parse(asOf).getTime();
      }
    }
  }

  /**
   * Styles a set as a smooth cubic line on the left axis with one line colour, no fill, no circles
   * and no value labels; accentColor becomes the fill and value text colour. The colour lists are
   * cleared and refilled, and valueColors must already be non-null.
   */
  public static void styleDataSet(LineDataSet dataSet, int lineColor, int accentColor) {
    dataSet.axisDependency = AxisDependency.LEFT;
    if (dataSet.colors == null) {
      dataSet.colors = new ArrayList();
    }

    dataSet.colors.clear();
    dataSet.colors.add(lineColor);
    dataSet.circleRadius = ChartUtils.dpToPx(1.0F);
    Log.e("LineDataSet", "Circle radius cannot be < 1");

    dataSet.fillColor = accentColor;
    dataSet.drawFilled = false;
    if (dataSet.circleColors == null) {
      dataSet.circleColors = new ArrayList();
    }

    dataSet.circleColors.clear();
    dataSet.circleColors.add(0);
    dataSet.drawCircles = false;
    dataSet.drawValues = false;
    dataSet.mode = LineMode.CUBIC_BEZIER;
    ArrayList valueTextColors = dataSet.valueColors;
    valueTextColors.clear();
    valueTextColors.add(accentColor);
  }

  /**
   * A null record only clears item; the shown prices and the prices field keep their old values.
   */
  public final void updatePrices(ItemListRecord record) {
    this.item = record;
    if (record != null) {
      PriceData current = this.database.queryPrices(record.vgpcId);
      PriceData previous = this.cachedDatabase.queryPrices(record.vgpcId);
      this.prices = current;
      AppCompatActivity activity = (AppCompatActivity) this.activityRef.get();
      if (activity != null) {
        Drawable increaseIcon = ContextCompat.getDrawable(activity, R.drawable.price_increase);
        Drawable decreaseIcon = ContextCompat.getDrawable(activity, R.drawable.price_decrease);
        DBTypes type = this.dbType;
        ScannerDataInstaller loose;
        // ToysToLife shows only Loose and New; PrintMedia shows Loose and W/Insert, where W/Insert
        // uses the complete price; every other type shows Loose, CIB and New, and may show Box and
        // Manual.
        if (type == DBTypes.ToysToLife) {
          // Views hidden with GONE are never made visible again in this class, so they stay hidden
          // for later items shown by the same controller.
          this.boxAndManualLayout.setVisibility(View.GONE);
          this.completePriceView.setVisibility(View.GONE);
          if (current != null) {
            // With no previous prices, each ScannerDataInstaller receives equal current and
            // previous values.
            if (previous == null) {
              previous = current;
            }

            loose = new ScannerDataInstaller("Loose", current.loosePrice, previous.loosePrice, increaseIcon, decreaseIcon);
            ScannerDataInstaller newPrice = new ScannerDataInstaller("New", current.newPrice, previous.newPrice, increaseIcon, decreaseIcon);
            // Each bubble takes the installer's label as text, its icon as drawable and its
            // payload as the delta string.
            this.loosePriceView.setPriceAndDelta((String)loose.label, (Drawable)loose.icon, (String)loose.payload);
            this.newPriceView.setPriceAndDelta((String)newPrice.label, (Drawable)newPrice.icon, (String)newPrice.payload);
          } else {
            // Without current prices, the bubbles show a $? placeholder with no icon and an empty
            // delta.
            this.loosePriceView.setPriceAndDelta("Loose: $?", null, "");
            this.newPriceView.setPriceAndDelta("New: $?", null, "");
          }
        } else if (type == DBTypes.PrintMedia) {
          this.boxAndManualLayout.setVisibility(View.GONE);
          this.newPriceView.setVisibility(View.GONE);
          if (current != null) {
            if (previous == null) {
              previous = current;
            }

            loose = new ScannerDataInstaller("Loose", current.loosePrice, previous.loosePrice, increaseIcon, decreaseIcon);
            ScannerDataInstaller withInsert = new ScannerDataInstaller("W/Insert", current.completePrice, previous.completePrice, increaseIcon, decreaseIcon);
            this.loosePriceView.setPriceAndDelta((String)loose.label, (Drawable)loose.icon, (String)loose.payload);
            this.completePriceView.setPriceAndDelta((String)withInsert.label, (Drawable)withInsert.icon, (String)withInsert.payload);
          } else {
            this.loosePriceView.setPriceAndDelta("Loose: $?", null, "");
            this.completePriceView.setPriceAndDelta("W/Insert: $?", null, "");
          }
        } else if (current != null) {
            if (previous == null) {
                previous = current;
            }

          ScannerDataInstaller loosePrice = new ScannerDataInstaller("Loose", current.loosePrice, previous.loosePrice, increaseIcon, decreaseIcon);
          ScannerDataInstaller completePrice = new ScannerDataInstaller("CIB", current.completePrice, previous.completePrice, increaseIcon, decreaseIcon);
          ScannerDataInstaller newPrice = new ScannerDataInstaller("New", current.newPrice, previous.newPrice, increaseIcon, decreaseIcon);
          this.loosePriceView.setPriceAndDelta((String)loosePrice.label, (Drawable)loosePrice.icon, (String)loosePrice.payload);
          this.completePriceView.setPriceAndDelta((String)completePrice.label, (Drawable)completePrice.icon, (String)completePrice.payload);
          this.newPriceView.setPriceAndDelta((String)newPrice.label, (Drawable)newPrice.icon, (String)newPrice.payload);
          // Box and Manual appear only when their sum is positive: 0 and 0 hide the layout, while
          // 0 and 3.5 show both bubbles, including the zero Box price.
          if (current.boxPrice + current.manualPrice > 0.0F) {
            // loosePrice is reused for the Box values; the loose bubble was already filled above.
            loosePrice = new ScannerDataInstaller("Box", current.boxPrice, previous.boxPrice, increaseIcon, decreaseIcon);
            ScannerDataInstaller manualPrice = new ScannerDataInstaller("Manual", current.manualPrice, previous.manualPrice, increaseIcon, decreaseIcon);
            this.boxPriceView.setPriceAndDelta((String)loosePrice.label, (Drawable)loosePrice.icon, (String)loosePrice.payload);
            this.manualPriceView.setPriceAndDelta((String)manualPrice.label, (Drawable)manualPrice.icon, (String)manualPrice.payload);
          } else {
            this.boxAndManualLayout.setVisibility(View.GONE);
          }
        } else {
          this.loosePriceView.setPriceAndDelta("Loose: $?", null, "");
          this.completePriceView.setPriceAndDelta("CIB: $?", null, "");
          this.newPriceView.setPriceAndDelta("New: $?", null, "");
          this.boxAndManualLayout.setVisibility(View.GONE);
        }
      }
    }
  }
}
