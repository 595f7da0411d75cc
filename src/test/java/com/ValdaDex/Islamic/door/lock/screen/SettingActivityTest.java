/*
 * Drives the settings screen under Robolectric. Each test launches SettingActivity through the
 * package's launch intent and idles the main looper so that posted startup work finishes. It then
 * checks list rows, started intents, dialogs, toasts and the "lock_prefs" preferences the activity
 * reads and writes. Rows are found by list position, so NAMES fixes the order the tests rely on: 0
 * password lock, 1 reset, 3 sound, 4 clock format, 5 rate, 6 more apps.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Row labels in list order; index i here must be row i for the checks below.
     */
    static final String[] NAMES = {"Active Password", "Reset Password", "Choose Wallpaper", "Sound On/Off",
            "Time Formate/12", "Rate Us", "More Apps"};
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_prefs", 0);
        // With isFirstTime false, launches skip the user guide unless a test removes the flag;
        // commit writes synchronously, so the value is in place before the first launch reads it.
        prefs.edit().putBoolean("isFirstTime", false).commit();
    }

    /** Starts the settings screen as the launcher does, from the package's launch intent. */
    static SettingActivity launch(Application app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the manifest's launcher entry stops being the settings screen.
        assertEquals(SettingActivity.class.getName(), launch.getComponent().getClassName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, launch).setup().get();
        // Runs the tasks posted during startup, such as the list's layout, so that rows exist
        // before the helpers look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(SettingActivity activity, int position) {
        // getChildAt counts the children that have been laid out, so a child index equals the
        // adapter position only while the list sits at its top.
        return ((ListView) activity.findViewById(R.id.setting_list)).getChildAt(position);
    }

    static CheckBox rowSwitch(SettingActivity activity, int position) {
        return row(activity, position).findViewById(R.id.isEnabled);
    }

    /** The next activity started for the given class, skipping the others. */
    static Intent started(ShadowActivity shadow, Class<?> cls) {
        // Drains the queue of started activities, dropping every intent that has no component or
        // names another class; dropped intents are consumed, and null means the queue ran out.
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; )
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName()))
                return intent;
        return null;
    }

    @Test
    public void showsSevenRowsWithStoredSwitches() {
        prefs.edit().putBoolean("isActivate", true).putBoolean("isSound", false).putBoolean("is_12", true).commit();
        SettingActivity activity = launch(app);

        for (int i = 0; i < NAMES.length; i++)
            assertEquals(NAMES[i], ((TextView) row(activity, i).findViewById(R.id.item_name)).getText().toString());
        assertTrue(rowSwitch(activity, 0).isChecked());
        assertFalse(rowSwitch(activity, 3).isChecked());
        assertTrue(rowSwitch(activity, 4).isChecked());
        // Row 1 (reset) keeps its switch hidden, unlike rows 0, 3 and 4, whose switches mirror
        // isActivate, isSound and is_12.
        assertEquals(View.GONE, rowSwitch(activity, 1).getVisibility());
    }

    @Test
    public void refusedPermissionIsAskedAgainOrBringsTheAlert() {
        SettingActivity activity = launch(app);
        // A CAMERA refusal with a rationale is asked for again, while READ_SMS has no rationale
        // set and so opens the alert: this split is what the two results below trace.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);

        activity.onRequestPermissionsResult(1010, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1010, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals(1, request.requestedPermissions.length);
        // The repeat request must come alone, with no dialog, before the second refusal.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(1010, new String[]{Manifest.permission.READ_SMS},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Permission Alert", shadowOf(alert).getTitle().toString());
    }

    @Test
    public void adsShowUnlessAdsAreRemoved() {
        SettingActivity activity = launch(app);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertNotNull(SettingActivity.interstitialAd);
        // The update check and the rate prompt came after the ads: the launch was counted.
        assertEquals(1, app.getSharedPreferences("apprater", 0).getLong("launch_count", 0));

        // The field is static and keeps the first launch's ad, so it is cleared here; otherwise
        // the check after the ad-free launch would see the old object.
        SettingActivity.interstitialAd = null;
        prefs.edit().putBoolean("com.ValdaDex.Islamic.door.lock.screen.removeads", true).commit();
        activity = launch(app);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertNull(SettingActivity.interstitialAd);
    }

    @Test
    public void rateUsAndMoreAppsOpenTheirStorePages() {
        SettingActivity activity = launch(app);
        // Drops the intents started during launch, so the next started activity is the one the
        // click opens.
        shadowOf(activity).clearNextStartedActivities();

        row(activity, 5).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ValdaDex.Islamic.door.lock.screen",
                rate.getDataString());

        row(activity, 6).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Only the prefix is pinned, leaving the developer id free.
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    @Test
    public void userGuideOpensOnFirstStartOnlyWithItsPages() {
        // With the flag absent, the activity treats the launch as a first start.
        prefs.edit().remove("isFirstTime").commit();
        // started() skips any other activities opened during launch and looks for the guide only.
        Intent guide = started(shadowOf(launch(app)), UserGuidActivity.class);
        assertNotNull(guide);

        UserGuidActivity guideActivity = Robolectric.buildActivity(UserGuidActivity.class, guide).setup().get();
        ViewPager pager = guideActivity.findViewById(R.id.container);
        assertEquals(app.getResources().getStringArray(R.array.guide_pages).length, pager.getAdapter().getCount());
        // The second check keeps an empty or one-entry page array from passing the equality check
        // by itself.
        assertTrue(pager.getAdapter().getCount() > 1);

        // The first launch must have stored the flag, so a second launch opens no guide.
        assertNull(started(shadowOf(launch(app)), UserGuidActivity.class));
    }

    @Test
    public void resetPasswordNeedsTheLockOn() {
        SettingActivity activity = launch(app);
        // With isActivate unset, the click only warns and starts nothing.
        row(activity, 1).performClick();
        assertEquals("Please Enable Password!", ShadowToast.getTextOfLatestToast());

        // The preference changes without a relaunch, so the click has to read it at click time.
        prefs.edit().putBoolean("isActivate", true).commit();
        shadowOf(activity).clearNextStartedActivities();
        row(activity, 1).performClick();
        ShadowActivity.IntentForResult pattern = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SetPatternActivity.class.getName(), pattern.intent.getComponent().getClassName());
        assertEquals("1st", pattern.intent.getStringExtra("which"));
        // The pattern screen is opened for a result with request code 0 and which="1st".
        assertEquals(0, pattern.requestCode);
    }

    @Test
    public void soundAndClockSwitchesAreStoredAndShownAgain() {
        SettingActivity activity = launch(app);
        // From unset preferences, one click on each switch stores isSound false and is_12 true.
        rowSwitch(activity, 3).performClick();
        rowSwitch(activity, 4).performClick();
        assertFalse(prefs.getBoolean("isSound", true));
        assertTrue(prefs.getBoolean("is_12", false));
        // The list binds its rows again on a data change, reusing their views.
        activity.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rowSwitch(activity, 3).isChecked());
        // Rebinding sets the reused checkbox from the stored value; this check proves that doing
        // so does not fire the switch's handler and flip the stored value back.
        assertFalse(prefs.getBoolean("isSound", true));

        // A fresh launch must read both stored values back into the switches.
        activity = launch(app);
        assertFalse(rowSwitch(activity, 3).isChecked());
        assertTrue(rowSwitch(activity, 4).isChecked());
    }
}
