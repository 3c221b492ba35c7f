/*
 * Caches the views of one platform statistics row. These are a console name and image, value and
 * ownership counts, and two country groups that each show a flag, a total and a progress bar. The
 * full stats button is wired once, in the constructor, to a ClickDispatcher with code 7 that holds
 * this holder and the root view.
 */
package app.browse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.p1_2;

import com.belredex.obnerix.PlatformCollectionReport;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.UserRecordTypes;

import events.ClickDispatcher;

/**
 * This holds the views of one platform row. platformId, report, recordType and dbType are filled in by
 * callers and left unset here.
 */
public final class PlatformViewHolder extends p1_2 {
    public static final int DEFAULT_POSITION = 0;
    public final TextView consoleName;
    public final ImageView consoleImage;
    public final TextView approximateValue;
    public final TextView ownedNumbers;
    public final TextView ownedUnique;
    /**
     * Stays 0 until a caller assigns the platform being shown.
     */
    public int platformId;
    public final View countryGroup1;
    public final ImageView countryFlag1;
    public final TextView countryCategoryType1;
    public final TextView countryCategoryTotal1;
    public final ProgressBar ownedProgress1;
    public final View countryGroup2;
    public final ImageView countryFlag2;
    public final TextView countryCategoryTotal2;
    public final ProgressBar ownedProgress2;
    /**
     * Null until a caller binds a report for this row.
     */
    public PlatformCollectionReport report;
    public UserRecordTypes recordType;
    public DBTypes dbType;

    /**
     * Every lookup is by id against the given row root, so the row layout must contain each id. A
     * missing stats button makes setOnClickListener throw NullPointerException.
     */
    public PlatformViewHolder(View root) {
        super(root);
        this.consoleName = (TextView)root.findViewById(R.id.consoleTextView);
        this.consoleImage = (ImageView)root.findViewById(R.id.consoleImageView);
        this.approximateValue = (TextView)root.findViewById(R.id.approximateValueTextView);
        this.ownedNumbers = (TextView)root.findViewById(R.id.ownedNumbersTextView);
        this.ownedUnique = (TextView)root.findViewById(R.id.ownedUniqueTextView);
        this.countryGroup1 = root.findViewById(R.id.countryGroupLayout1);
        this.countryFlag1 = (ImageView)root.findViewById(R.id.countryFlagImageView1);
        this.countryCategoryType1 = (TextView)root.findViewById(R.id.countryCategoryType1);
        this.countryCategoryTotal1 = (TextView)root.findViewById(R.id.countryCategoryTotal1);
        this.ownedProgress1 = (ProgressBar)root.findViewById(R.id.ownedProgressBarView1);
        this.countryGroup2 = root.findViewById(R.id.countryGroupLayout2);
        this.countryFlag2 = (ImageView)root.findViewById(R.id.countryFlagImageView2);
        TextView countryCategoryType2 = (TextView)root.findViewById(R.id.countryCategoryType2);
        this.countryCategoryTotal2 = (TextView)root.findViewById(R.id.countryCategoryTotal2);
        this.ownedProgress2 = (ProgressBar)root.findViewById(R.id.ownedProgressBarView2);
        Button platformFullStatsButton = (Button)root.findViewById(R.id.platformFullStatsButton);
        // The dispatcher is given the holder itself rather than copies of its fields, and it is
        // set only once for each holder.
        platformFullStatsButton.setOnClickListener(new ClickDispatcher(this, 7, root));
    }
}
