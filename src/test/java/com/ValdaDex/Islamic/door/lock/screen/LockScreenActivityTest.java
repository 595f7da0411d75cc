/*
 * Starts LockScreenActivity under Robolectric with the combination 1, 2, 3, 4 stored, and checks
 * its exits, its clock format, its click sound and its battery gauge. setUp gives every media
 * source a length so that MediaPlayer.create succeeds, and counts each created player as a click.
 * show builds a fresh screen each time, so a test can change preferences and then open a new
 * screen.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    Application app;
    SharedPreferences prefs;
    /**
     * Counts every MediaPlayer created while the test runs; JUnit makes a new test instance per
     * test, so it starts at 0.
     */
    int clicks;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_prefs", 0);
        prefs.edit().putBoolean("isActivate", true).putInt("firstSeekBar", 1).putInt("secondSeekBar", 2)
                .putInt("thirldSeekBar", 3).putInt("fourSeekBar", 4).commit();
        // Without a length for its source, creating the click player would fail under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(40, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> clicks++);
    }

    LockScreenActivity show() {
        // Carries the same flag the service's start uses, as LockServiceTest checks.
        Intent intent = new Intent(app, LockScreenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
    }

    @Test
    public void onlyTheStoredCombinationOpensIt() {
        LockScreenActivity lock = show();
        // Back is swallowed, so the screen stays open.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());

        // Three dials right and the fourth at 5 keep it shut; the next line moves only the fourth,
        // and that single change completes the match.
        SetPatternActivityTest.dial(lock, 1, 2, 3, 5);
        assertFalse(lock.isFinishing());
        ((SeekBar) lock.findViewById(R.id.fourSeekBar)).setProgress(4);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void clockFollowsTheTwelveHourSwitch() {
        prefs.edit().putBoolean("is_12", true).commit();
        // A fresh screen reads "is_12" when it sets the clock, so each format needs its own show.
        String time = ((TextView) show().findViewById(R.id.tvTime)).getText().toString();
        assertTrue(time, time.endsWith("AM") || time.endsWith("PM"));

        prefs.edit().putBoolean("is_12", false).commit();
        time = ((TextView) show().findViewById(R.id.tvTime)).getText().toString();
        // The 24-hour form is two digits, a colon and two digits, with no AM or PM.
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void dialClicksFollowTheSoundSwitch() {
        prefs.edit().putBoolean("isSound", false).commit();
        ((SeekBar) show().findViewById(R.id.firstSeekBar)).setProgress(5);
        // Moving the dial from 0 to 5 fires one change, and with sound off no player is made.
        assertEquals(0, clicks);

        prefs.edit().putBoolean("isSound", true).commit();
        ((SeekBar) show().findViewById(R.id.firstSeekBar)).setProgress(5);
        // One change with sound on creates exactly one player, and the earlier screen made none.
        assertEquals(1, clicks);
    }

    @Test
    public void standsAsideForACall() {
        LockScreenActivity lock = show();
        // Sent to the whole app the way ScreenLockService sends it; idling delivers it to the
        // registered receiver.
        app.sendBroadcast(new Intent("com.lock.call"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lock.isFinishing());
    }

    @Test
    public void batteryShowsLevelAndCharging() {
        LockScreenActivity lock = show();
        View battery = lock.findViewById(R.id.batteryLayout);
        // A level of 50 on a scale of 200 shows as 25 percent, and AC power below full shows the
        // lightning.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50)
                .putExtra("scale", 200).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        TextView level = battery.findViewById(R.id.level1);
        // The text includes the three leading spaces the widget puts before the number.
        assertEquals("   25%", level.getText().toString());
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals(View.VISIBLE, battery.findViewById(R.id.lightning).getVisibility());

        // Plugged in but full is not charging.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100)
                .putExtra("scale", 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("   100%", ((TextView) battery.findViewById(R.id.level1)).getText().toString());
        // At 100 of 100 the lightning is hidden although AC power is still reported.
        assertEquals(View.GONE, battery.findViewById(R.id.lightning).getVisibility());
    }
}
