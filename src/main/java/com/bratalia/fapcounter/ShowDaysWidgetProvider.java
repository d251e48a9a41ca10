package com.bratalia.fapcounter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import java.util.Calendar;

public class ShowDaysWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        SharedPreferences sp = context.getSharedPreferences("msharedpref",Context.MODE_PRIVATE);
        // With no stored start date the default is now, so the widget shows 0 days.
        long seconds = Calendar.getInstance().getTime().getTime() / 1000; //get seconds since 1970
        long startDate = sp.getLong("startdate", seconds);
        seconds = seconds - startDate;
        //put now's seconds since 1970 minus startdate's seconds since 1970, result in seconds since startdate
        final long days = seconds / 86400; //days since startdate
        String numofdays = String.valueOf(days);

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds) {
            // FLAG_IMMUTABLE is needed on newer Android, where a PendingIntent must state its
            // mutability. Every widget opens the same MainActivity.
            final PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, 0,
                            new Intent(context, MainActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Get the layout for the App Widget and attach an on-click listener
            // to the button
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_showdays);
            // The singular label is used only for exactly 1; 0 takes the plural.
            if (days == 1) {
                views.setTextViewText(R.id.widget_showdays_button, numofdays + " " + context.getString(R.string.text_label_day));
            }
            else {
                views.setTextViewText(R.id.widget_showdays_button, numofdays + " " + context.getString(R.string.text_label_days));
            }
            views.setOnClickPendingIntent(R.id.widget_showdays_button, pendingIntent);

            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
