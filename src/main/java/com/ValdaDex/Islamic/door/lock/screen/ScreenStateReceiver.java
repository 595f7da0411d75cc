/*
 * Opens LockScreenActivity when the screen turns off, but only while the isActivate flag in
 * lock_prefs is set, so the lock screen is already in place when the screen next turns on.
 * ScreenLockService registers it for screen on and off actions.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //here when something happens with screen (on or off) we receive the intent here

        SharedPreferences settings = context.getSharedPreferences(
                "lock_prefs", Context.MODE_PRIVATE);
        boolean isActivate = settings.getBoolean("isActivate", false);
        if (isActivate) {

            if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    Intent intent2 = new Intent(context, LockScreenActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);

                }
            }

            // Launching on screen off rather than on screen on puts the lock screen up before the
            // user sees the display; NEW_TASK is needed because a receiver context has no activity
            // task.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                Intent intent1 = new Intent(context, LockScreenActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }
    }
}
