/*
 * Shows the lock screen over the wallpaper chosen in SetThemeActivity, with a clock and a battery
 * gauge, and closes when the four seek bars stand at the values stored under "firstSeekBar" to
 * "fourSeekBar" in lock_prefs. onCreate wires the views and registers one receiver for the minute
 * tick and for "com.lock.call", and onDestroy unregisters it. onResume and onPause pair the
 * battery widget's registration. Every dial change plays a click when "isSound" is on and then
 * compares all four dials with the stored values.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * The lock screen: clock, battery and the door with four dials over the chosen wallpaper. It
 * finishes once the dials stand at the combination SetPatternActivity stored.
 */
public class LockScreenActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * The four dials are read together on every change, so the order in which they reach their
     * stored values does not matter.
     */
    SeekBar firstSeekBar;
    SeekBar secondSeekBar;
    SeekBar thirldSeekBar;
    SeekBar fourSeekBar;
    /**
     * lock_prefs is shared with SetPatternActivity and SetThemeActivity and read afresh on each
     * change, so a new combination or sound setting applies without restarting the screen.
     */
    SharedPreferences prefs;
    TimeAndDateSetter timeAndDateSetter;
    BatteryWidget batteryWidget;
    /**
     * Holds the most recent click, so the next click or onDestroy can stop it.
     */
    MediaPlayer mediaPlayer;

    /**
     * Keeps the clock current each minute, and stands aside for a call: ScreenLockService sends
     * "com.lock.call" when one rings or is answered.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The only other action the filter admits is "com.lock.call", which finishes the lock
            // screen.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction()))
                timeAndDateSetter.setTimeAndDate();
            else
                finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_lock_screen);
        prefs = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);

        // The stored position indexes SetThemeActivity.wallpapers, so it must stay below that
        // array's length; with nothing stored it is 0, the first wallpaper.
        findViewById(R.id.lockRoot).setBackgroundResource(
                SetThemeActivity.wallpapers[prefs.getInt("wallpaper", 0)]);
        timeAndDateSetter = new TimeAndDateSetter(this, findViewById(R.id.tvTime),
                findViewById(R.id.tvDate));
        batteryWidget = new BatteryWidget(this, findViewById(R.id.batteryLayout),
                R.drawable.battery, R.drawable.lightning,
                Typeface.createFromAsset(getAssets(), "Exo-Medium.otf"), 1, 16, Color.WHITE);

        firstSeekBar = findViewById(R.id.firstSeekBar);
        secondSeekBar = findViewById(R.id.secondSeekBar);
        thirldSeekBar = findViewById(R.id.thirldSeekBar);
        fourSeekBar = findViewById(R.id.fourSeekBar);
        firstSeekBar.setOnSeekBarChangeListener(this);
        secondSeekBar.setOnSeekBarChangeListener(this);
        thirldSeekBar.setOnSeekBarChangeListener(this);
        fourSeekBar.setOnSeekBarChangeListener(this);

        // ACTION_TIME_TICK reaches only receivers registered in code, so the clock is kept current
        // from here and not from the manifest.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction("com.lock.call");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        timeAndDateSetter.setTimeAndDate();
        // Registered on resume and dropped on pause, so battery updates reach the widget only
        // while the screen is in front.
        batteryWidget.registerBatteryWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        batteryWidget.unregisterBatteryWidget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, so the tick and call broadcasts stop with
        // the activity.
        unregisterReceiver(receiver);
        // Stops the last click, which may still be playing when the screen closes.
        SetPatternActivity.stopPlaying(mediaPlayer);
    }

    /**
     * The lock screen can only be left with the combination.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Sound defaults to on when the switch was never set.
        if (prefs.getBoolean("isSound", true)) {
            // The previous click is stopped before a new player is created, so quick dial turns do
            // not pile up players.
            SetPatternActivity.stopPlaying(mediaPlayer);
            mediaPlayer = MediaPlayer.create(this, R.raw.click);
            mediaPlayer.start();
        }
        // Runs for every change, whether made by the user or in code, since fromUser is not
        // checked. The screen finishes at the change that brings the last dial into place: with 1,
        // 2, 3, 4 stored and the dials at 1, 2, 3, 5, moving the fourth to 4 finishes it.
        if (firstSeekBar.getProgress() == prefs.getInt("firstSeekBar", 0)
                && secondSeekBar.getProgress() == prefs.getInt("secondSeekBar", 0)
                && thirldSeekBar.getProgress() == prefs.getInt("thirldSeekBar", 0)
                && fourSeekBar.getProgress() == prefs.getInt("fourSeekBar", 0))
            finish();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
