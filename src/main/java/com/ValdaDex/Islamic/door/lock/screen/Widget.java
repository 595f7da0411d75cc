/*
 * App widget with one button whose click sends an explicit, action-less broadcast back to this
 * provider. onUpdate binds that button. onReceive treats any action-less broadcast as the click:
 * it opens SettingActivity and rebinds the button, then lets the base class handle the usual
 * widget broadcasts.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class Widget extends AppWidgetProvider {

    /**
     * Rebinds the click intent for every instance of this provider through its ComponentName and
     * starts SettingActivity. NEW_TASK is required because a receiver context has no activity
     * task.
     */
    private void updateWidget(Context context) throws InterruptedException {

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, new Intent(context, Widget.class), 0);
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_button_layout);
        views.setOnClickPendingIntent(R.id.widget_button, pendingIntent);

        Intent intent = new Intent(context,SettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Instruct the widget manager to update the widget
        ComponentName componentName = new ComponentName(context, getClass());
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(componentName, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // System widget broadcasts carry an action, so only the button's explicit intent reaches
        // updateWidget.
        if (intent.getAction() == null) {
            try {
                updateWidget(context);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context, 0, new Intent(context, Widget.class), 0);
        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget_button_layout);
        views.setOnClickPendingIntent(R.id.widget_button, pendingIntent);
        // Same binding as updateWidget, but applied only to the widget ids passed in.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
