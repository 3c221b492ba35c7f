package com.belredex.obnerix;

import static org.junit.Assert.assertTrue;

import com.belredex.obnerix.view.landing.LandingPageView;
import com.belredex.obnerix.view.onboarding.ObnerixAppIntro;

import org.junit.Test;

public class Issue7ShellTest extends AppTest {
    @Test
    public void firstStartShowsIntroThenLandingPage() throws Exception {
        launch();
        follow(ObnerixAppIntro.class);
        LandingPageView landing = follow(LandingPageView.class);
        awaitSync();
        System.out.println(texts(landing));
        assertTrue(texts(landing).size() > 0);
    }
}
