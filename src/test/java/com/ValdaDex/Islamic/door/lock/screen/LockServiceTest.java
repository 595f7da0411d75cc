/*
 * Checks ScreenLockService and the app's boot handling under Robolectric through what they leave
 * in the shadows: the keyguard lock's state, the receivers registered for screen-off, the
 * scheduled alarm, sent broadcasts, and started activities and services. Call states are changed
 * on the shadow TelephonyManager, and the main looper is idled so the service's phone listener
 * runs. The lock follows screen-off and boot only when "isActivate" is true in lock_prefs.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("lock_prefs", 0);
    }

    /**
     * Starting an activity from a service or receiver needs FLAG_ACTIVITY_NEW_TASK, so each start
     * of the lock screen is checked for it.
     */
    void assertLockScreenStarted(Intent intent) {
        assertEquals(LockScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * True while any ScreenStateReceiver is registered for ACTION_SCREEN_OFF; other receivers for
     * that action do not count.
     */
    boolean screenReceiverRegistered() {
        return shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).stream()
                .anyMatch(r -> r instanceof ScreenStateReceiver);
    }

    @Test
    public void serviceLocksAndStandsAsideForCalls() {
        ScreenLockService service = Robolectric.buildService(ScreenLockService.class).create().get();
        // Creating the service disables the system keyguard.
        assertFalse(shadowOf(service.keyguardLock).isEnabled());
        assertTrue(screenReceiverRegistered());
        // Expects a repeating alarm every 45 seconds whose PendingIntent targets the service
        // itself.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(45000, alarm.getIntervalMs());
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call makes the service broadcast "com.lock.call" and drop its screen-off
        // receiver, so no lock screen covers the call.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.lock.call".equals(i.getAction())));
        assertFalse(screenReceiverRegistered());

        // Back at idle, the receiver is registered again and the lock screen is started at once.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenReceiverRegistered());
        assertLockScreenStarted(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void stoppedServiceGivesBackTheKeyguardAndIgnoresCalls() {
        ServiceController<ScreenLockService> controller = Robolectric.buildService(ScreenLockService.class).create();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing is set before destroy and idle after it, so the test shows that destroy
        // re-enables the keyguard and that the service no longer reacts to the call ending.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        controller.destroy();
        assertTrue(shadowOf(controller.get().keyguardLock).isEnabled());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screenReceiverRegistered());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void screenOffShowsTheLockScreenOnlyWhenActive() {
        Robolectric.buildService(ScreenLockService.class).create();
        // With "isActivate" unset, the screen-off broadcast starts nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        prefs.edit().putBoolean("isActivate", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertLockScreenStarted(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootBringsTheLockBackOnlyWhenActive() {
        // Without "isActivate", boot starts neither the service nor the lock screen; with it, boot
        // starts both.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());

        prefs.edit().putBoolean("isActivate", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ScreenLockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertLockScreenStarted(shadowOf(app).getNextStartedActivity());
    }
}
