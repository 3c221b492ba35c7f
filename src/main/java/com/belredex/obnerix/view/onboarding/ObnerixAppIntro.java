/*
 * Shows a three-slide onboarding carousel with the skip button turned off, and finishes the
 * activity when the user completes or skips it.
 */
package com.belredex.obnerix.view.onboarding;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import common.AppContextHolder;

import com.github.appintro.AppIntro;
import com.belredex.obnerix.R;

import e0.ContextCompat;

import app.obnerix.ui.PagerHelper;

import intro.IntroConfig;

public final class ObnerixAppIntro extends AppIntro {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With skip disabled the user leaves through Done; onSkipPressed still finishes the
        // activity if it is called.
        this.setSkipButtonEnabled(false);
        int version = IntroConfig.version;
        Object holder = AppContextHolder.instance;
        // Slides appear in the order they are added; each pairs a title with a resource
        // description, its own drawable and the foreground color resolved for this context.
        this.addSlide(PagerHelper.createDescriptor("Welcome to \nOBNERIX", this.getResources().getText(R.string.onboarding_slide_1_desc), R.drawable.slide_1, ContextCompat.getColor(this, R.color.foreground)));
        this.addSlide(PagerHelper.createDescriptor("The New OBNERIX Platform", this.getResources().getText(R.string.onboarding_slide_2_desc), R.drawable.slide_2, ContextCompat.getColor(this, R.color.foreground)));
        this.addSlide(PagerHelper.createDescriptor("Cloud and Autobackups", this.getResources().getText(R.string.onboarding_slide_3_desc), R.drawable.slide_3, ContextCompat.getColor(this, R.color.foreground)));
    }

    @Override
    public final void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        this.finish();
    }

    @Override
    public final void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Done and skip both end with finish, so the intro closes the same way either way.
        this.finish();
    }
}
