/*
 * Two start-up tests: a first launch that accepts the privacy terms, swipes the guide to its last
 * page and lands on a filled home feed, and a later launch after leaving the app, where the
 * welcome screen shows its skip countdown before the main screen opens on its own.
 */
package com.belvinex.pailide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvinex.pailide.activity.GuideActivity;
import com.belvinex.pailide.activity.MainActivity;
import com.belvinex.pailide.activity.WelcomeActivity;
import org.junit.Test;

/** The first run and a later run from the app's icon. */
public class StartupJobsTest extends AppTest {

    @Test
    public void firstRunAgreesToThePrivacyTermsPassesTheGuideAndShowsHome() {
        app.launch();
        app.top(WelcomeActivity.class);
        app.tap("tv_agree");
        app.top(GuideActivity.class);
        waitForGuide();
        // Moves the guide pager to page index 2, where the button that leaves the guide is tapped.
        app.swipe("guide_vp", 2);
        app.tap("btn_guide");
        app.waitUntil("home feed", () -> app.top() instanceof MainActivity && count("rcv_goods") > 0);
        assertTrue(count("rcv_newbies") > 0);
    }

    @Test
    public void laterRunShowsTheSplashAdThenHome() {
        startFirstRun();
        app.back();
        app.back();
        // Two backs close every screen the first run left open, so the next launch starts fresh.
        assertEquals(null, app.top());
        app.launch();
        app.top(WelcomeActivity.class);
        app.waitUntil("the ad's countdown", () -> text("tv_skip").contains("跳过"));
        app.waitUntil("main after the countdown", () -> app.top() instanceof MainActivity);
        assertEquals(MainActivity.class, app.top().getClass());
    }
}
