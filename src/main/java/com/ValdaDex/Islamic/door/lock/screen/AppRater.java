/*
 * Keeps a launch counter and the first-launch time in the "apprater" preferences, updating both on
 * every call to app_launched, and shows a three-button dialog once the count and the elapsed days
 * both reach their thresholds. "Later" leaves "dontshowagain" unset, so the dialog returns on
 * every following launch. The other two buttons set it, which ends all counting from then on.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches and, once it has been used for long enough, asks the user to rate it.
 */
public class AppRater {
    private static final int DAYS_UNTIL_PROMPT = 3;
    private static final int LAUNCHES_UNTIL_PROMPT = 5;

    /**
     * The prompt is built on this context, so it must be one that can show a dialog, such as a
     * visible Activity.
     */
    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Set by "Rate Now" and "No, Thanks".
        if (prefs.getBoolean("dontshowagain", false))
            return;

        // The count is raised before the check, so a stored 4 becomes 5 on this call and can
        // prompt at once if three days have passed.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means nothing was recorded yet, so the first call stores the current time and later
        // calls keep it; the days therefore count from the first launch.
        if (firstLaunch == 0)
            firstLaunch = System.currentTimeMillis();
        // commit writes synchronously, so the new count is stored before the dialog can appear.
        prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).commit();

        // The days become milliseconds: 3 × 24 × 60 × 60 = 259200 as an int, then × 1000L gives
        // 259200000 as a long.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000L) {
            new AlertDialog.Builder(context)
                    .setTitle("Rate " + context.getString(R.string.app_name))
                    .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                    .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshowagain", true).commit();
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + context.getPackageName())));
                        }
                    })
                    .setNeutralButton("Later", null)
                    .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            prefs.edit().putBoolean("dontshowagain", true).commit();
                        }
                    })
                    .show();
        }
    }
}
