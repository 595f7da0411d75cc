/*
 * Checks the home-screen widget under Robolectric. A Widget is created with widget_button_layout
 * through the shadow AppWidgetManager, its button is clicked, and the activity start that the
 * click causes is read back from the application. The settings screen has to carry
 * FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is started from a context that is
 * not an activity.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void buttonOpensTheSettingsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget.class, R.layout.widget_button_layout);
        View button = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id).findViewById(R.id.widget_button);
        assertTrue(button.hasOnClickListeners());

        button.performClick();
        // Lets the work the click posts run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
