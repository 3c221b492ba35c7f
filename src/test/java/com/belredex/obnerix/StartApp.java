/*
 * Starts the app with launch, then builds and sets up each activity that Robolectric records as
 * started, calling idle after each one, and finally prints the class and texts of the last
 * activity built.
 */
package com.belredex.obnerix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The README's start command: the app started from its launcher under Robolectric, its top screen printed. */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Activity top = launch();
        Intent intent;
        // The loop runs until no started intent is left, so top ends as the newest activity built.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            idle(1000);
        }
        awaitSync();
        idle(1000);
        System.out.println("Screen on top: " + top.getClass().getName());
        for (String text : texts(top)) System.out.println("  " + text);
    }
}
