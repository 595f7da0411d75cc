package com.ValdaDex.Islamic.door.lock.screen;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Keeps the lock screen active: it disables the system keyguard, watches screen on and off, and
 * stands aside during calls.
 */
public class ScreenLockService extends Service {

    private BroadcastReceiver screenStateReceiver;
    private IntentFilter filter;
    private boolean isReceiverRegistered;
    KeyguardManager.KeyguardLock keyguardLock;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private StateListener phoneStateListener;
    /**
     * Note the service is created when it is started for the first time.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardLock = km.newKeyguardLock("IN");
        keyguardLock.disableKeyguard();

        //before register we need intent filter object
        filter = new IntentFilter();

        //then we add some actions
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.setPriority(990);

        //now create an instance for a receiver
        screenStateReceiver = new ScreenStateReceiver();
        // Registration is tracked because unregistering a receiver that is not registered throws.
        registerReceiver(screenStateReceiver, filter);
        isReceiverRegistered = true;
        try {
            final Intent alarmIntent = new Intent(getApplicationContext(), ScreenLockService.class);
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Request code 0 with no flags, so the same intent yields a matching PendingIntent and
            // the cancel in onDestroy hits this alarm.
            pendingIntent = PendingIntent.getService(this, 0, alarmIntent, 0);
            // Fires at once and then every 45000 ms (45 s), restarting the service if it stopped.
            // If it is already running, only onStartCommand runs, not onCreate.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),45000, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }





        phoneStateListener = new StateListener();
        TelephonyManager telephonyManager =(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);



    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            keyguardLock.reenableKeyguard();
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            // A call in progress may already have unregistered the receiver.
            if (isReceiverRegistered) {
                unregisterReceiver(screenStateReceiver);
            }
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Keeps the service running; the system restarts it if its process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            try {
                // Ringing and off hook stop screen handling so the lock screen stays down during
                // the call. Going from ringing to off hook unregisters twice; the second attempt
                // throws and is caught below.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    sendBroadcast(new Intent("com.lock.call"));
                    unregisterReceiver(screenStateReceiver);
                    isReceiverRegistered = false;
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    sendBroadcast(new Intent("com.lock.call"));
                    unregisterReceiver(screenStateReceiver);
                    isReceiverRegistered = false;
                } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                    // Idle acts only after a call unregistered the receiver. It re-registers once
                    // and brings the lock screen back.
                    if (!isReceiverRegistered) {
                        registerReceiver(screenStateReceiver, filter);
                        isReceiverRegistered = true;
                        Intent lockIntent=new Intent(ScreenLockService.this,LockScreenActivity.class);
                        lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(lockIntent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
