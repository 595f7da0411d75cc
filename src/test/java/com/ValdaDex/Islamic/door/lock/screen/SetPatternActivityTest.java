/*
 * Exercises SetPatternActivity, opened the way SettingActivity opens it, both for setting a new
 * combination ("1st") and for turning the lock off ("disable"). It also covers the banner the
 * activity loads from a promotion server. Entries are made by setting the four seek bars and
 * pressing OK, and setUp records every MediaPlayer created so click sounds can be checked. Most
 * tests cut the network first so no banner request is made; the banner test instead starts a stub
 * server in a separate JVM and points "promotionServer" in lock_prefs at it.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetPatternActivityTest {
    /**
     * The dial ids in the order the stored keys follow, first to fourth.
     */
    static final int[] DIALS = {R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar};
    Application app;
    SharedPreferences prefs;
    /**
     * Shadows of every MediaPlayer created, oldest first, so the last entry is the most recent
     * click.
     */
    List<ShadowMediaPlayer> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_prefs", 0);
        prefs.edit().putBoolean("isFirstTime", false).commit();
        // The host knows no media: every source plays for 40 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clicks.add(shadow));
    }

    /**
     * With no active network the activity leaves the banner hidden, as
     * bannerStaysHiddenWithoutNetwork checks.
     */
    static void noNetwork(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * values must hold at least four numbers; a dial already at its value does not change and so
     * plays no click.
     */
    static void dial(Activity activity, int... values) {
        for (int i = 0; i < 4; i++)
            ((SeekBar) activity.findViewById(DIALS[i])).setProgress(values[i]);
    }

    /** Sets the four dials and presses OK. */
    static void enter(Activity activity, int... values) {
        dial(activity, values);
        // imageView1 is the OK button.
        activity.findViewById(R.id.imageView1).performClick();
    }

    /**
     * which and requestCode are what SettingActivity must send for the first row's switch: "1st"
     * with 0 when the lock is off, and "disable" with 1 when it is on. The returned activity is
     * built from the very intent SettingActivity started.
     */
    SetPatternActivity openFromSwitch(SettingActivity settings, String which, int requestCode) {
        SettingActivityTest.rowSwitch(settings, 0).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(which, opened.intent.getStringExtra("which"));
        assertEquals(requestCode, opened.requestCode);
        return Robolectric.buildActivity(SetPatternActivity.class, opened.intent).setup().get();
    }

    @Test
    public void switchOnSetsTheCombinationAndStartsTheLock() {
        noNetwork(app);
        SettingActivity settings = SettingActivityTest.launch(app);
        shadowOf(settings).clearNextStartedActivities();
        SetPatternActivity pattern = openFromSwitch(settings, "1st", 0);

        // The first entry is taken as the new combination, and the activity waits for it to be
        // entered again.
        enter(pattern, 1, 2, 3, 4);
        assertFalse(pattern.isFinishing());
        // A second entry matching the first stores the four values, sets "isPassword" and
        // finishes.
        enter(pattern, 1, 2, 3, 4);
        assertTrue(pattern.isFinishing());
        assertEquals(4, prefs.getInt("fourSeekBar", 0));
        assertEquals(3, prefs.getInt("thirldSeekBar", 0));
        assertTrue(prefs.getBoolean("isPassword", false));
        // Every dial move played the click.
        assertTrue(clicks.size() >= 8);
        // The newest player plays R.raw.click and has been started.
        assertEquals(R.raw.click, clicks.get(clicks.size() - 1).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, clicks.get(clicks.size() - 1).getState());

        // Handing the result back, even as RESULT_CANCELED, makes SettingActivity set "isActivate"
        // and start ScreenLockService; the switch shows as checked once the main looper runs.
        shadowOf(settings).receiveResult(pattern.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(prefs.getBoolean("isActivate", false));
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingActivityTest.rowSwitch(settings, 0).isChecked());
    }

    @Test
    public void differentSecondEntryStartsAgain() {
        noNetwork(app);
        SetPatternActivity pattern = Robolectric.buildActivity(SetPatternActivity.class,
                new Intent(app, SetPatternActivity.class).putExtra("which", "1st")).setup().get();
        enter(pattern, 1, 2, 3, 4);
        // A second entry that differs in one dial is rejected.
        enter(pattern, 1, 2, 3, 5);

        assertFalse(pattern.isFinishing());
        assertEquals("Wrong Passcode", ShadowToast.getTextOfLatestToast());
        // Rejection shows a toast, vibrates for 300 ms, restores the first prompt, stores nothing
        // and sets the dials back to 0.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("Please Enter the New Lock\nCombination",
                ((TextView) pattern.findViewById(R.id.imageView3)).getText().toString());
        assertFalse(prefs.contains("isPassword"));
        assertEquals(0, ((SeekBar) pattern.findViewById(R.id.firstSeekBar)).getProgress());
    }

    @Test
    public void switchOffWithTheCombinationTurnsTheLockOff() {
        noNetwork(app);
        // An active lock with 1, 2, 3, 4 stored, so the switch opens the "disable" form.
        prefs.edit().putBoolean("isActivate", true).putBoolean("isPassword", true).putInt("firstSeekBar", 1)
                .putInt("secondSeekBar", 2).putInt("thirldSeekBar", 3).putInt("fourSeekBar", 4).commit();
        SettingActivity settings = SettingActivityTest.launch(app);
        shadowOf(settings).clearNextStartedActivities();
        SetPatternActivity pattern = openFromSwitch(settings, "disable", 1);

        // A wrong combination keeps both the lock and the activity open.
        enter(pattern, 1, 2, 3, 5);
        assertFalse(pattern.isFinishing());
        assertEquals("Wrong Passcode", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("isPassword", false));

        enter(pattern, 1, 2, 3, 4);
        assertTrue(pattern.isFinishing());
        // After the right combination, the result turns "isActivate" off, stops the service and
        // confirms with a toast.
        shadowOf(settings).receiveResult(pattern.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(prefs.getBoolean("isActivate", true));
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Lock screen disabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerFromThePromotionServerOpensItsLink() throws Exception {
        int port;
        // Binding port 0 lets the system choose a free port, and the socket is closed again so the
        // stub server can take it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String redirect = "https://example.org/promotion";
        // Runs stubs/PromotionServer.java with the JDK's java launcher, passing the port and the
        // address its banner should lead to; its output goes to the test's console.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/PromotionServer.java", String.valueOf(port), redirect).inheritIO().start();
        try {
            // Polls every 100 ms until the server accepts connections, and after about 30 seconds
            // gives up by rethrowing the last failure.
            for (int i = 0; ; i++) {
                try (Socket probe = new Socket("127.0.0.1", port)) {
                    break;
                } catch (java.io.IOException notYet) {
                    if (i > 300) throw notYet;
                    Thread.sleep(100);
                }
            }
            // Stored before the activity is built, so the activity finds the stub server when it
            // starts.
            prefs.edit().putString("promotionServer", "http://127.0.0.1:" + port).commit();
            SetPatternActivity pattern = Robolectric.buildActivity(SetPatternActivity.class,
                    new Intent(app, SetPatternActivity.class).putExtra("which", "1st")).setup().get();
            ImageView banner = pattern.findViewById(R.id.ivBanner);
            // Each round waits 50 ms of real time for the network and then advances the main
            // looper's clock by 250 ms; 300 rounds bound the wait.
            for (int i = 0; banner.getVisibility() != View.VISIBLE && i < 300; i++) {
                // Picasso hands its results over in batches, after a delay on the host's clock.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            assertEquals(View.VISIBLE, banner.getVisibility());
            // The banner must be visible with an image actually loaded.
            assertTrue(banner.getDrawable() != null);

            shadowOf(pattern).clearNextStartedActivities();
            // The click must open, with ACTION_VIEW, the address given to the server.
            banner.performClick();
            Intent link = shadowOf(pattern).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(redirect, link.getDataString());
        } finally {
            // The server is stopped even when an assertion fails.
            server.destroy();
        }
    }

    @Test
    public void bannerStaysHiddenWithoutNetwork() {
        noNetwork(app);
        SetPatternActivity pattern = Robolectric.buildActivity(SetPatternActivity.class,
                new Intent(app, SetPatternActivity.class).putExtra("which", "disable")).setup().get();
        // Without a network, the banner keeps its INVISIBLE state.
        assertEquals(View.INVISIBLE, pattern.findViewById(R.id.ivBanner).getVisibility());
    }
}
