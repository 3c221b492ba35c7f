/*
 * Adapts an item edit form inside an activity to the item's DBTypes category and reads the user's
 * entries back from it. The constructor hides or relabels views per category, attaches click and
 * seek-bar listeners, hides all three rating rows and sets the paid field's locale from the
 * currency setting. The getters turn the form into stored values: notes, ratings on a 0 to 10
 * scale, an ownership bitmask and a paid price. applyRatings, updateRatingVisibility,
 * updatePaidDisplay and updateProgress push values back into the views. Outside the constructor
 * the activity is reached only through a weak reference, and every method returns a placeholder or
 * does nothing once it is gone.
 */
package com.belredex.obnerix.view;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.belredex.obnerix.AppSettings;
import com.belredex.obnerix.R;
import com.belredex.obnerix.database.descriptors.DBTypes;
import com.belredex.obnerix.database.descriptors.OwnershipMask;
import com.belredex.obnerix.util.NumberFormats;
import com.belredex.obnerix.util.PriceFormatter;
import e0.ContextCompat;
import backup.BackupNotifier;
import events.ClickDispatcher;

import java.lang.ref.WeakReference;
import java.util.Locale;

public final class ItemFormHelper {
    /**
     * Weak so this helper does not keep a finished activity alive; each method re-reads it and
     * checks for null.
     */
    public final WeakReference activityRef;
    public final DBTypes dbType;
    public Integer cachedProgress = null;

    /**
     * Must run with the form's layout already set, since every step looks views up in the activity
     * directly.
     */
    public ItemFormHelper(AppCompatActivity activity, DBTypes dbType, boolean shouldHideIsDigitalCopyLayout) {
        activityRef = new WeakReference(activity);
        this.dbType = dbType;
        // Every category except Games loses the digital-copy and played sections, and the game
        // checkbox and rating label read "Item"; each lookup is null-checked so layouts lacking a
        // view still work.
        if(dbType != DBTypes.Games) {
            View isDigitalCopyLayout = activity.findViewById(R.id.isDigitalCopyLayout);
            if(isDigitalCopyLayout != null)
                isDigitalCopyLayout.setVisibility(View.GONE);
            View playedDetailLayout = activity.findViewById(R.id.playedDetailLayout);
            if(playedDetailLayout != null)
                playedDetailLayout.setVisibility(View.GONE);
            AppCompatCheckBox gameCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.gameCheckBox);
            if(gameCheckBox != null)
                gameCheckBox.setText("Item");
            TextView gameRatingTextView = (TextView) activity.findViewById(R.id.gameRatingTextView);
            if(gameRatingTextView != null)
                gameRatingTextView.setText("Item");
        }
        // ToysToLife hides the manual checkbox, matching getOwnershipMask, where its box checkbox
        // sets MANUAL and BOX together.
        if(dbType == DBTypes.ToysToLife) {
            AppCompatCheckBox manualCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.manualCheckBox);
            if(manualCheckBox != null)
                manualCheckBox.setVisibility(View.GONE);
        }
        else if(dbType == DBTypes.PrintMedia) {
            {
                // PrintMedia hides the manual and new checkboxes and shows the box checkbox as
                // "Inserts"; getOwnershipMask reads that checkbox as MANUAL plus BOX and ignores
                // new.
                AppCompatCheckBox manualCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.manualCheckBox);
                if(manualCheckBox != null)
                    manualCheckBox.setVisibility(View.GONE);
            }
            {
                AppCompatCheckBox boxCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.boxCheckBox);
                if(boxCheckBox != null)
                    boxCheckBox.setText("Inserts");
                TextView boxRatingTextView = (TextView) activity.findViewById(R.id.boxRatingTextView);
                if(boxRatingTextView != null)
                    boxRatingTextView.setText("Inserts");
            }
            {
                AppCompatCheckBox newCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.newCheckBox);
                if(newCheckBox != null)
                    newCheckBox.setVisibility(View.GONE);
            }
        }

        // From here the four ownership checkboxes and newCheckBox are used without null checks, so
        // the layout must contain all five or the constructor throws NullPointerException, even
        // for categories that hid some of them above.
        AppCompatCheckBox newCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.newCheckBox);
        {
            AppCompatCheckBox gameCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.gameCheckBox);
            // Each checkbox listener gets its own checkbox, the shared newCheckBox and an index, 0
            // to 3 in the order game, manual, box, other.
            gameCheckBox.setOnClickListener(new CheckBoxClickListener(this, gameCheckBox, newCheckBox, 0));
        }
        {
            AppCompatCheckBox manualCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.manualCheckBox);
            manualCheckBox.setOnClickListener(new CheckBoxClickListener(this, manualCheckBox, newCheckBox, 1));
        }
        {
            AppCompatCheckBox boxCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.boxCheckBox);
            boxCheckBox.setOnClickListener(new CheckBoxClickListener(this, boxCheckBox, newCheckBox, 2));
        }
        {
            AppCompatCheckBox otherCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.otherCheckBox);
            otherCheckBox.setOnClickListener(new CheckBoxClickListener(this, otherCheckBox, newCheckBox, 3));
        }
        newCheckBox.setOnClickListener(new ClickDispatcher(this, 4, newCheckBox));
        // Only Games wires the progress seek bar; updateProgress(0.0F) then shows the played label
        // followed by 0%.
        if(dbType == DBTypes.Games) {
            SeekBar progressSeekBar = (SeekBar) activity.findViewById(R.id.progressSeekBar);
            if (progressSeekBar != null)
                progressSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
            updateProgress(0.0F);
        }

        CardView isDigitalCopyLayout = (CardView) activity.findViewById(R.id.isDigitalCopyLayout);
        // The card is hidden when the caller asks or the category is not Games, and is cast and
        // used without a null check; only a Games form that keeps it gets a listener on its
        // switch.
        if(shouldHideIsDigitalCopyLayout || dbType != DBTypes.Games)
            isDigitalCopyLayout.setVisibility(View.GONE);
        else {
            SwitchMaterial isDigitalCopySwitch = (SwitchMaterial) activity.findViewById(R.id.isDigitalCopySwitch);
            if(isDigitalCopySwitch != null)
                isDigitalCopySwitch.setOnClickListener(new ClickDispatcher(this, 3, isDigitalCopySwitch));
        }
        // All three rating rows start hidden; applyRatings or updateRatingVisibility later shows
        // the ones the ownership mask calls for.
        AppCompatActivity playedActivity = (AppCompatActivity)activityRef.get();
        if(playedActivity != null) {
            View gameRatingLayout = (RelativeLayout) playedActivity.findViewById(R.id.gameRatingLayout);
            View manualRatingLayout = (RelativeLayout) playedActivity.findViewById(R.id.manualRatingLayout);
            View boxRatingLayout = (RelativeLayout) playedActivity.findViewById(R.id.boxRatingLayout);
            gameRatingLayout.setVisibility(View.GONE);
            manualRatingLayout.setVisibility(View.GONE);
            boxRatingLayout.setVisibility(View.GONE);
        }
        View gameRatingsLayout = activity.findViewById(R.id.gameRatingsLayout);
        // View.post queues the action on the UI thread, so it runs after the constructor has
        // returned.
        gameRatingsLayout.post(new androidx.appcompat.app.PayloadAction(this, 21, gameRatingsLayout));
        TextView paidPerformanceLabel = (TextView) activity.findViewById(R.id.paidPerformanceLabel);
        // The price comparison label starts empty until updatePaidDisplay fills it.
        if (paidPerformanceLabel != null)
            paidPerformanceLabel.setText("");
        CurrencyEditText paidTextField = (CurrencyEditText) activity.findViewById(R.id.paidTextField);
        if (paidTextField != null) {
            // The paid field takes its locale from the app-wide currency setting, read once at
            // construction.
            com.belredex.obnerix.util.Country currency = AppSettings.getInstance().currency;
            paidTextField.setLocale(BackupNotifier.toLocale(currency));
        }
    }

    /**
     * Returns the notes text as typed, possibly empty, or null when the activity is gone or the
     * layout has no notes view.
     */
    public final String getNotes() {
        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
        if(activity == null)
            return null;
        AppCompatEditText userGameNotesEditTextView = (AppCompatEditText) activity.findViewById(R.id.userGameNotesEditTextView);
        return userGameNotesEditTextView != null
                ? userGameNotesEditTextView.getText().toString()
                : null;
    }

    /**
     * Converts stars to a 0 to 10 score as (10 / numStars) * rating: with 5 stars, 3.5 stars gives
     * 2 * 3.5 = 7.0. applyRatings applies the inverse. Returns -1.0 when the activity is gone.
     */
    public final float getBoxRating() {
        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
        if(activity == null)
            return -1.0F;
        RatingBar boxRatingView = (RatingBar) activity.findViewById(R.id.boxRatingView);
        float pointsPerStar = 10.0F / (float) boxRatingView.getNumStars();
        return pointsPerStar * boxRatingView.getRating();
    }

    /**
     * Same conversion as getBoxRating for the game bar; with 10 stars each star is worth one
     * point. A hidden row still reports whatever its bar last held.
     */
    public final float getGameRating() {
        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
        if(activity == null)
            return -1.0F;
        RatingBar gameRatingView = (RatingBar) activity.findViewById(R.id.gameRatingView);
        float pointsPerStar = 10.0F / (float) gameRatingView.getNumStars();
        return pointsPerStar * gameRatingView.getRating();
    }

    /**
     * Same 0 to 10 conversion for the manual bar, with -1.0 again marking a missing activity.
     */
    public final float getManualRating() {
        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
        if(activity == null)
            return -1.0F;
        RatingBar manualRatingView = (RatingBar) activity.findViewById(R.id.manualRatingView);
        float pointsPerStar = 10.0F / (float) manualRatingView.getNumStars();
        return pointsPerStar * manualRatingView.getRating();
    }

    /**
     * Builds the stored ownership bitmask from the form's switch and checkboxes, returning an
     * empty mask when the activity is gone.
     */
    public final OwnershipMask getOwnershipMask() {
        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
        if(activity == null)
            return new OwnershipMask(0);
        // A checked digital switch wins over every checkbox, so the mask is DIGITAL alone whatever
        // else is ticked.
        SwitchMaterial isDigitalCopySwitch = (SwitchMaterial) activity.findViewById(R.id.isDigitalCopySwitch);

        // a digital copy is stored as -1
        if(isDigitalCopySwitch != null && isDigitalCopySwitch.isChecked())
            return new OwnershipMask(OwnershipMask.DIGITAL);
        AppCompatCheckBox gameCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.gameCheckBox);
        AppCompatCheckBox manualCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.manualCheckBox);
        AppCompatCheckBox boxCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.boxCheckBox);
        AppCompatCheckBox otherCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.otherCheckBox);
        AppCompatCheckBox newCheckBox = (AppCompatCheckBox) activity.findViewById(R.id.newCheckBox);
        int mask;
        // Each case maps checkboxes to bits differently. For ToysToLife and PrintMedia the box
        // checkbox sets MANUAL and BOX together and the manual checkbox is not read, and
        // PrintMedia also ignores new. In the default case each checkbox sets its own bit, so game
        // and box ticked give GAME | BOX.
        switch(dbType) {
            case ToysToLife:
                mask = gameCheckBox.isChecked() ? OwnershipMask.GAME : 0;
                if(boxCheckBox.isChecked()) {
                    mask = mask | OwnershipMask.MANUAL;
                    mask = mask | OwnershipMask.BOX;
                }

                if(otherCheckBox.isChecked())
                    mask = mask | OwnershipMask.OTHER;

                if(newCheckBox.isChecked())
                    mask |= OwnershipMask.NEW;
                break;
            case PrintMedia:
                mask = gameCheckBox.isChecked() ? OwnershipMask.GAME : 0;
                if(boxCheckBox.isChecked()) {
                    mask = mask | OwnershipMask.MANUAL;
                    mask = mask | OwnershipMask.BOX;
                }

                if(otherCheckBox.isChecked())
                    mask = mask | OwnershipMask.OTHER;
                break;
            default:
                mask = gameCheckBox.isChecked() ? OwnershipMask.GAME : 0;
                if (manualCheckBox.isChecked())
                    mask = mask | OwnershipMask.MANUAL;

                if (boxCheckBox.isChecked())
                    mask = mask | OwnershipMask.BOX;

                if (otherCheckBox.isChecked())
                    mask = mask | OwnershipMask.OTHER;

                if (newCheckBox.isChecked())
                    mask |= OwnershipMask.NEW;
        }
        return new OwnershipMask(mask);
    }

    /**
     * Returns the absolute paid amount, so an entry of -12.50 becomes 12.5. Any exception from the
     * field, including a missing view, is printed and yields null, as does a missing activity.
     */
    public final Double getPaidPrice() {
        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
        if(activity != null) {
            CurrencyEditText paidTextField = (CurrencyEditText) activity.findViewById(R.id.paidTextField);
            try {
                return Math.abs(paidTextField.getCurrencyDouble());
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Shows the rating rows for the current checkbox state, read through getOwnershipMask rather
     * than from stored values.
     */
    public final void updateRatingVisibility() {
        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
        if(activity == null)
            return;
        View gameRatingLayout = (RelativeLayout) activity.findViewById(R.id.gameRatingLayout);
        View manualRatingLayout = (RelativeLayout) activity.findViewById(R.id.manualRatingLayout);
        View boxRatingLayout = (RelativeLayout) activity.findViewById(R.id.boxRatingLayout);
        OwnershipMask ownershipMask = this.getOwnershipMask();
        int maskValue = ownershipMask.getValue();
        // When NEW is set only the box row is shown, whatever the other bits are.
        boolean newValue = (maskValue & OwnershipMask.NEW) == OwnershipMask.NEW;
        if(newValue) {
            gameRatingLayout.setVisibility(View.GONE);
            manualRatingLayout.setVisibility(View.GONE);
            boxRatingLayout.setVisibility(View.VISIBLE);
        }
        else {
            boolean game = (maskValue & OwnershipMask.GAME) == OwnershipMask.GAME;
            boolean box = (maskValue & OwnershipMask.BOX) == OwnershipMask.BOX;
            boolean manual = (maskValue & OwnershipMask.MANUAL) == OwnershipMask.MANUAL;
            if(game) {
                gameRatingLayout.setVisibility(View.VISIBLE);
            }
            else {
                gameRatingLayout.setVisibility(View.GONE);
            }

            if(box) {
                boxRatingLayout.setVisibility(View.VISIBLE);
            }
            else {
                boxRatingLayout.setVisibility(View.GONE);
            }

            // PrintMedia keeps the manual row hidden because its box checkbox sets MANUAL as well
            // as BOX.
            if(manual && dbType != DBTypes.PrintMedia) {
                manualRatingLayout.setVisibility(View.VISIBLE);
            }
            else {
                manualRatingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads stored 0 to 10 ratings into the bars as (rating / 10) * numStars; for example a box
     * rating of 7.0 on 5 stars gives 3.5 stars. Only the rows the ownership bits select are shown.
     * Rows left hidden keep their previous bar values.
     */
    public final void applyRatings(int ownership, float gameRating, float manualRating, float boxRating) {
        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
        if(activity == null)
            return;
        View gameRatingLayout = (RelativeLayout) activity.findViewById(R.id.gameRatingLayout);
        View manualRatingLayout = (RelativeLayout) activity.findViewById(R.id.manualRatingLayout);
        View boxRatingLayout = (RelativeLayout) activity.findViewById(R.id.boxRatingLayout);
        RatingBar gameRatingView = (RatingBar) activity.findViewById(R.id.gameRatingView);
        RatingBar manualRatingView = (RatingBar) activity.findViewById(R.id.manualRatingView);
        RatingBar boxRatingView = (RatingBar) activity.findViewById(R.id.boxRatingView);

        // A DIGITAL ownership leaves all rows and bars as they were; only the PrintMedia rule
        // below still applies.
        if (ownership != OwnershipMask.DIGITAL) {
            boolean newValue = (ownership & OwnershipMask.NEW) == OwnershipMask.NEW;
            if(newValue) {
                gameRatingLayout.setVisibility(View.GONE);
                manualRatingLayout.setVisibility(View.GONE);
                boxRatingView.setRating((boxRating / 10.0F) * boxRatingView.getNumStars());
                boxRatingLayout.setVisibility(View.VISIBLE);
            }
            else {
                boolean game = (ownership & OwnershipMask.GAME) == OwnershipMask.GAME;
                boolean box = (ownership & OwnershipMask.BOX) == OwnershipMask.BOX;
                boolean manual = (ownership & OwnershipMask.MANUAL) == OwnershipMask.MANUAL;
                if (game) {
                    gameRatingView.setRating((gameRating / 10.0F) * gameRatingView.getNumStars());
                    gameRatingLayout.setVisibility(View.VISIBLE);
                } else
                    gameRatingLayout.setVisibility(View.GONE);

                if (box) {
                    boxRatingView.setRating((boxRating / 10.0F) * boxRatingView.getNumStars());
                    boxRatingLayout.setVisibility(View.VISIBLE);
                } else
                    boxRatingLayout.setVisibility(View.GONE);

                if (manual) {
                    manualRatingView.setRating((manualRating / 10.0F) * manualRatingView.getNumStars());
                    manualRatingLayout.setVisibility(View.VISIBLE);
                } else
                    manualRatingLayout.setVisibility(View.GONE);
            }
        }

        // Applied after both branches, so PrintMedia never shows a manual row, digital or not.
        if(this.dbType == DBTypes.PrintMedia)
            manualRatingLayout.setVisibility(View.GONE);
    }

    /**
     * paid and listPrice are in cents. A null or negative paid is shown as 0, and 1999 fills the
     * field with "19.99". Locale.US keeps a dot as the decimal separator there.
     */
    public final void updatePaidDisplay(Integer paid, Integer listPrice) {
        AppCompatActivity activity = (AppCompatActivity)this.activityRef.get();
        if(activity == null)
            return;
        if(paid == null || paid < 0)
            paid = 0;
        TextView currencySymbol = (TextView) activity.findViewById(R.id.paidCurrencySymbol);
        if(currencySymbol != null)
            currencySymbol.setText(PriceFormatter.currencySymbol);
        CurrencyEditText paidEditText = (CurrencyEditText) activity.findViewById(R.id.paidTextField);
        paidEditText.setText(String.format(Locale.US, "%.02f", paid / 100.0));
        TextView paidPerformanceLabel = (TextView) activity.findViewById(R.id.paidPerformanceLabel);
        if(paidPerformanceLabel != null) {
            // The comparison label changes only when a positive list price is known; otherwise it
            // keeps its earlier text.
            if(listPrice != null && listPrice > 0) {
                // A positive difference means less was paid than the list price, and it takes the
                // "+" string and green. For example, list 2999 and paid 1999 give 1000 cents,
                // formatted from 10.00. A zero difference also takes "+" and green, with the
                // currency symbol and "?" in place of an amount.
                int difference = listPrice - paid;
                StringBuilder sb = androidx.activity.d_2.newStringBuilder(difference >= 0 ? "+" : "-");
                String amount;
                if(difference != 0) {
                    // These setters change the shared NumberFormats.currencyFormat, so later users
                    // of it also get exactly two fraction digits.
                    NumberFormats.currencyFormat.setMaximumFractionDigits(2);
                    NumberFormats.currencyFormat.setMinimumFractionDigits(2);
                    amount = NumberFormats.currencyFormat.format(Math.abs(difference) / 100.0);
                }
                else
                    amount = androidx.activity.d_2.appendStrings(new StringBuilder(), PriceFormatter.currencySymbol, "?");
                paidPerformanceLabel.setText(sb.append(amount).toString());
                int color = difference >= 0 ? R.color.positiveGreen : R.color.negativeRed;
                paidPerformanceLabel.setTextColor(ContextCompat.getColor(activity, color));
            }
        }
    }

    /**
     * Shows a 0 to 1 progress fraction as a whole percent, truncating, so 0.456 gives 45%. Nothing
     * happens for null or for a missing activity or progress view.
     */
    public final void updateProgress(Float newProgress) {
        AppCompatActivity activity = (AppCompatActivity)activityRef.get();
        if(activity != null && newProgress != null) {
            TextView progressTextView = (TextView) activity.findViewById(R.id.progressTextView);
            if (progressTextView != null) {
                String playedWith = activity.getResources().getString(R.string.played_with_colon);
                progressTextView.setText(String.format(Locale.getDefault(), "%s %d%%", playedWith, (int) (newProgress * 100.0F)));
            }
        }
    }

}
