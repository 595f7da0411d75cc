/*
 * When its broadcast arrives, reads the isActivate flag from the lock_prefs preferences and, only
 * if it is set, starts ScreenLockService and opens LockScreenActivity. NEW_TASK is added because
 * the activity is started from a receiver context rather than from an activity.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences settings = context.getSharedPreferences(
                "lock_prefs", Context.MODE_PRIVATE);
        boolean isActivate = settings.getBoolean("isActivate", false);

        if (isActivate) {
            context.startService(new Intent(context, ScreenLockService.class));
            Intent intent2 = new Intent(context, LockScreenActivity.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent2);

        }
    }
}
