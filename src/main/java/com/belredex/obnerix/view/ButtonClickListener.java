/*
 * Serves as one click handler whose behaviour is picked by kind, with owner, first and second cast
 * to the types that kind expects. Kinds 0 to 3 each act on a ScannerDataInstaller and two
 * checkboxes: clearing the first box also clears the second, then the installer's payload is
 * refreshed as an ActionCallback. Any other kind treats the objects as a BannerAdapter, a Banner
 * and an AdViewHolder. That branch either opens the banner or starts HeroArticleView with a
 * shared-element transition and logs an analytics event.
 */
package com.belredex.obnerix.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import banner.AdViewHolder;
import banner.Banner;
import banner.BannerAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.belredex.obnerix.view.landing.HeroArticleView;

import o0.ViewCompat;

import callbacks.ActionCallback;

import ownership.OwnershipUpdater;

import installer.ScannerDataInstaller;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch in onClick: 0 to 3 are checkbox links, and every other value is
     * the banner branch.
     */
    public final int kind;

    public final Object owner;

    /**
     * Its expected type depends on kind, as does second's; a mismatch fails with
     * ClassCastException in onClick.
     */
    public final Object first;

    public final Object second;

    public ButtonClickListener(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {

        switch (this.kind) {

            case 0: {

                ScannerDataInstaller installer;
                AppCompatCheckBox primaryBox;
                AppCompatCheckBox dependentBox;

                installer = (ScannerDataInstaller) this.owner;
                primaryBox = (AppCompatCheckBox) this.first;
                dependentBox = (AppCompatCheckBox) this.second;
                // Only unchecking the first box propagates; checking it leaves the second box as
                // it was, and refresh runs in both cases.
                if (!primaryBox.isChecked()) {
                    dependentBox.setChecked(false);
                }
                ((ActionCallback) installer.payload).refresh();
                break;
            }

            // Same steps as kind 0.
            case 1: {

                ScannerDataInstaller installer;
                AppCompatCheckBox primaryBox;
                AppCompatCheckBox dependentBox;

                installer = (ScannerDataInstaller) this.owner;
                primaryBox = (AppCompatCheckBox) this.first;
                dependentBox = (AppCompatCheckBox) this.second;
                if (!primaryBox.isChecked()) {
                    dependentBox.setChecked(false);
                }
                ((ActionCallback) installer.payload).refresh();
                break;
            }

            // Same steps as kind 0.
            case 2: {

                ScannerDataInstaller installer;
                AppCompatCheckBox primaryBox;
                AppCompatCheckBox dependentBox;

                installer = (ScannerDataInstaller) this.owner;
                primaryBox = (AppCompatCheckBox) this.first;
                dependentBox = (AppCompatCheckBox) this.second;
                if (!primaryBox.isChecked()) {
                    dependentBox.setChecked(false);
                }
                ((ActionCallback) installer.payload).refresh();
                break;
            }

            // Same steps as kind 0.
            case 3: {

                ScannerDataInstaller installer;
                AppCompatCheckBox primaryBox;
                AppCompatCheckBox dependentBox;

                installer = (ScannerDataInstaller) this.owner;
                primaryBox = (AppCompatCheckBox) this.first;
                dependentBox = (AppCompatCheckBox) this.second;
                if (!primaryBox.isChecked()) {
                    dependentBox.setChecked(false);
                }
                ((ActionCallback) installer.payload).refresh();
                break;
            }

            // Negative kinds and kinds above 3 land here as well.
            default: {
                BannerAdapter adapter;
                Banner banner;
                AdViewHolder viewHolder;

                adapter = (BannerAdapter) this.owner;
                banner = (Banner) this.first;
                viewHolder = (AdViewHolder) this.second;

                Activity activity = (Activity) adapter.activityRef.get();

                // The click does nothing when the adapter's activity reference yields null or its
                // throttle refuses, so repeated taps start only as many screens as the throttle
                // permits.
                if ((activity != null) && adapter.throttle.tryAcquire()) {

                    // Banners flagged noArticle open through the banner itself and log no
                    // analytics event.
                    if (banner.noArticle) {

                        banner.open(activity);

                    } else {

                        Intent intent = new Intent(activity, HeroArticleView.class);
                        intent.putExtra("com.belredex.obnerix.NewsContentMSG", banner);
                        // The image's transition name travels with the intent, and the same image
                        // view is the one handed to makeSceneTransition below.
                        intent.putExtra("com.belredex.obnerix.NewsContentTransitionMSG", ViewCompat.getTransitionName(viewHolder.image));

                        Bundle optionsCompat = OwnershipUpdater.makeSceneTransition(activity, viewHolder.image).toBundle();

                        activity.startActivity(intent, optionsCompat);

                        Bundle bundle = new Bundle();
                        bundle.putString("Article_Call_To_Action", banner.buttonText);
                        bundle.putString("Event_Type", "Open");
                        // The event is logged after startActivity, and only on the article path,
                        // carrying the button text and the Open event type.
                        FirebaseAnalytics.getInstance(activity).logEvent("Hero_Article_Event", bundle);
                    }
                }

                break;
            }
        }
    }
}
