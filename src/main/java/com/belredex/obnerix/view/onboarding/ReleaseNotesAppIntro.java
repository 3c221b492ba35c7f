/*
 * Shows release notes as a two-slide carousel with skip turned off, reusing the first onboarding
 * image, and finishes the activity on done or skip.
 */
package com.belredex.obnerix.view.onboarding;

import android.os.Bundle;

import androidx.activity.d_2;
import androidx.fragment.app.Fragment;

import common.AppContextHolder;

import com.github.appintro.AppIntro;
import com.belredex.obnerix.R;

import app.obnerix.ui.PagerHelper;

import e0.ContextCompat;

import intro.IntroConfig;

public final class ReleaseNotesAppIntro extends AppIntro {
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With skip disabled the user leaves through Done; onSkipPressed still finishes the
        // activity if it is called.
        this.setSkipButtonEnabled(false);

        // Text for the second slide: a bullet marker followed by the translations note string,
        // built before any slide is added.
        String translationsNote = d_2.concat(" \u2022 ", this.getResources().getString(R.string.update_note_translations));

        int version = IntroConfig.version;
        Object holder = AppContextHolder.instance;
        // Both slides share the title, image and color; only their body text differs.
        this.addSlide(PagerHelper.createDescriptor("Release Notes", this.getResources().getString(R.string.update_note_1), R.drawable.slide_1, ContextCompat.getColor(this, R.color.foreground)));
        this.addSlide(PagerHelper.createDescriptor("Release Notes", translationsNote, R.drawable.slide_1, ContextCompat.getColor(this, R.color.foreground)));
    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        this.finish();
    }

    @Override
    public final void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Done and skip both end with finish, so the notes close the same way either way.
        this.finish();
    }
}
