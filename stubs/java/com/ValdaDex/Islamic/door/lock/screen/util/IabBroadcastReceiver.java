package com.ValdaDex.Islamic.door.lock.screen.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for in-app billing's purchase-update receiver (Google Play billing can't be reached
 * here). No purchase ever arrives, so it does nothing and the app stays unpaid.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
