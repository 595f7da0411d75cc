/*
 * Drives AppRater through SettingActivity launches under Robolectric. Before each launch the test
 * sets the stored count and first-launch time, then checks which dialog is the newest. Each
 * SettingActivityTest.launch counts one launch, so a stored count becomes that count plus one at
 * the check. The tests cover both thresholds and both the "No, Thanks" and "Rate Now" buttons, and
 * show that neither button lets the prompt return.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    /**
     * Longer than the three days AppRater waits for.
     */
    static final long FOUR_DAYS = 4 * 24 * 60 * 60 * 1000L;
    Application app;
    SharedPreferences rater;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stored before any launch, so every SettingActivity launch sees lock_prefs as past its
        // first run.
        app.getSharedPreferences("lock_prefs", 0).edit().putBoolean("isFirstTime", false).commit();
        rater = app.getSharedPreferences("apprater", 0);
    }

    @Test
    public void asksAfterEnoughLaunchesAndDaysUntilNoThanks() {
        // Eleven launches but a first launch of now, so the day threshold alone holds the prompt
        // back.
        rater.edit().putLong("launch_count", 10).putLong("date_firstlaunch", System.currentTimeMillis()).commit();
        SettingActivityTest.launch(app);
        assertNull("too few days", ShadowAlertDialog.getLatestAlertDialog());

        // Four days old, but the count becomes 4 on this launch, one short of five.
        rater.edit().putLong("launch_count", 3).putLong("date_firstlaunch", System.currentTimeMillis() - FOUR_DAYS).commit();
        SettingActivityTest.launch(app);
        assertNull("too few launches", ShadowAlertDialog.getLatestAlertDialog());

        // This launch raises the count to 5 with the first launch four days back, so the prompt
        // appears.
        SettingActivityTest.launch(app);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Drains whatever the click left on the main looper before the next launch.
        shadowOf(Looper.getMainLooper()).idle();

        SettingActivityTest.launch(app);
        // Still the old dialog, because "dontshowagain" kept this launch from building a new one.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateNowOpensTheStorePage() {
        // The count becomes 5 on the launch, four days after the first, so the prompt shows at
        // once.
        rater.edit().putLong("launch_count", 4).putLong("date_firstlaunch", System.currentTimeMillis() - FOUR_DAYS).commit();
        SettingActivity settings = SettingActivityTest.launch(app);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // Drops the activities started so far, so the next one read is the store page.
        shadowOf(settings).clearNextStartedActivities();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getDataString());
        SettingActivityTest.launch(app);
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }
}
