/*
 * Draws a battery indicator into a given LinearLayout and keeps it current from the system's
 * battery-changed broadcast. The caller supplies drawables, a font and a 1-based slot for the
 * percentage text, then calls registerBatteryWidget to start updates and unregisterBatteryWidget
 * to stop them. The inner receiver turns each broadcast into a percent and a charging flag and
 * passes them to updateWidget, which rebuilds the layout. The receiver field is the shared state
 * that keeps registration and unregistration paired.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BatteryWidget {

    private LinearLayout views;
    private Context mContext;
    private BatteryStateReceiver mBatteryStateReceiver;
    private int batteryBackground;
    private int chargingBackground;
    /**
     * The five candidate text views for the percentage; levelPosition picks one of them.
     */
    private int[] levelView = {R.id.level1, R.id.level2, R.id.level3, R.id.level4, R.id.level5};
    private Typeface tf;
    private int levelPosition;
    private float fontSize;
    private int fontColor;


    public BatteryWidget(Context context, LinearLayout views, int batteryBackground, int chargingBackground, Typeface tf, int levelPosition, float fontSize, int fontColor) {
        this.views = views;
        this.mContext = context;
        this.batteryBackground = batteryBackground;
        this.chargingBackground = chargingBackground;
        this.tf = tf;
        // Stored 0-based: a slot of 3 becomes index 2, which selects R.id.level3 from levelView.
        this.levelPosition = levelPosition - 1;
        this.fontSize = fontSize;
        this.fontColor = fontColor;
    }


    public void registerBatteryWidget() {
        // The null check means repeated calls register only one receiver. Battery-changed is a
        // sticky broadcast, so registering delivers the latest state at once and the widget fills
        // without waiting for a change.
        if (mBatteryStateReceiver == null) {
            mBatteryStateReceiver = new BatteryStateReceiver();
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            mContext.registerReceiver(mBatteryStateReceiver, intentFilter);
        }
    }


    public void unregisterBatteryWidget() {
        if (mBatteryStateReceiver != null) {
            mContext.unregisterReceiver(mBatteryStateReceiver);
            // Clearing the field lets a later registerBatteryWidget register again.
            mBatteryStateReceiver = null;
        }
    }

    public void updateWidget(Context context, int percent, boolean isCharging) {

        String level = String.valueOf(percent);
        level = "   " + level + "%";

        // Clearing first means each update replaces the inflated layout instead of adding another
        // copy.
        views.removeAllViews();
        View.inflate(context, R.layout.battery_appearance, views);

        final ImageView battery_image = views.findViewById(R.id.battery);
        final ImageView lightning = views.findViewById(R.id.lightning);

        battery_image.setImageResource(batteryBackground);
        // The percent is passed as the drawable level, so the battery drawable can reflect the
        // fill amount.
        battery_image.setImageLevel(percent);

		// Only the chosen slot gets the text, font, size and colour and is made visible; a slot
		// past the fifth shows no percentage.
		if(levelPosition < levelView.length){
			TextView batteryCount = views.findViewById(levelView[levelPosition]);

            batteryCount.setText(level);
            batteryCount.setTypeface(tf);
            batteryCount.setTextSize(fontSize);
            batteryCount.setTextColor(fontColor);
            batteryCount.setVisibility(View.VISIBLE);
        }


        lightning.setImageResource(chargingBackground);

        if (isCharging) {
            lightning.setVisibility(View.VISIBLE);
        } else {
            lightning.setVisibility(View.GONE);
        }
    }


    private class BatteryStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                int percent = 0;
                // Missing extras default to -1, so a missing value or a zero scale leaves percent
                // at 0. Example: level 45 on scale 50 gives 4500 / 50 = 90.
                if (rawlevel >= 0 && scale > 0) {
                    percent = (rawlevel * 100) / scale;
                }

                boolean isCharging = false;
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                // A plugged-in device at 100 percent counts as not charging, so the lightning icon
                // is hidden when full.
                if (plugged > 0) {
                    if (percent < 100) {
                        isCharging = true;
                    }
                }

                updateWidget(context, percent, isCharging);
            }
        }
    }
}
