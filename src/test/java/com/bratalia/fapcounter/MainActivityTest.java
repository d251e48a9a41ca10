/*
 * Robolectric tests of the main screen that drive it through clicks and dialogs and check the
 * stored preferences, history rows, toasts, widget broadcasts and started activities. The static
 * helpers here are also imported by the other screen tests: startedDaysAgo writes the state, start
 * creates the activity, and click and pickDate walk through the dialogs, idling the main looper so
 * posted work runs before the checks.
 */
package com.bratalia.fapcounter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import core.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Seconds in one day, the same divisor the counter uses.
     */
    static final long DAY = 86400;

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("msharedpref", Context.MODE_PRIVATE);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void startedDaysAgo(long days) {
        // Sixty extra seconds keep the whole-day count at exactly days despite a few seconds of
        // drift: for 3 days the start lies 259260 seconds back, which divides to 3. Clearing the
        // first-time flag makes the reset button open the reason dialog instead of the first-start
        // choice.
        prefs().edit().putLong("startdate", now() - days * DAY - 60).putBoolean("mfirsttime", false).commit();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void click(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, such as showing a dialog
        // fragment, before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Clicks a view and returns the dialog that the click shows.
    static AlertDialog clickForDialog(MainActivity activity, int viewId) {
        click(activity.findViewById(viewId));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Goes through the date picker, then the time picker, that the last click opened.
    static void pickDate(Calendar date) {
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE));
        click(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static Calendar daysFromNow(int days) {
        Calendar date = Calendar.getInstance();
        // Calendar carries over month and year ends, so any day offset gives a valid date.
        date.add(Calendar.DAY_OF_MONTH, days);
        return date;
    }

    static boolean widgetUpdateSent() {
        // Looks for an update broadcast aimed at the widget provider among every broadcast sent
        // since the test began.
        for (Intent intent : shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                    && ShowDaysWidgetProvider.class.getName().equals(intent.getComponent().getClassName()))
                return true;
        return false;
    }

    static int historyRows() {
        // Opens the same database file the app writes to and counts its rows.
        return (int) android.database.DatabaseUtils.queryNumEntries(new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "failstable");
    }

    @Test
    public void showsDaysSinceStartAndAQuoteWithItsAuthor() {
        startedDaysAgo(3);
        MainActivity activity = start();

        assertEquals("3 days", text(activity.getWindow().getDecorView(), R.id.textViewCount));
        // The quote is matched back to its index so the author can be checked against the parallel
        // authors array.
        int index = Arrays.asList(activity.getResources().getStringArray(R.array.quotes)).indexOf(text(activity.getWindow().getDecorView(), R.id.textViewQuote));
        assertTrue(index >= 0);
        assertEquals("- " + activity.getResources().getStringArray(R.array.quotes_authors)[index], text(activity.getWindow().getDecorView(), R.id.textViewQuoteAuthor));
    }

    @Test
    public void firstStartResetNowStartsTheCounterWithNoHistoryRow() {
        // With no stored flag this is a first start, so the reset button opens the choice dialog,
        // where the positive button resets at once.
        MainActivity activity = start();
        click(clickForDialog(activity, R.id.buttonReset).getButton(DialogInterface.BUTTON_POSITIVE));

        assertFalse(prefs().getBoolean("mfirsttime", true));
        // A two-second tolerance allows for time passing between the reset and this read.
        assertTrue(Math.abs(now() - prefs().getLong("startdate", 0)) <= 2);
        assertEquals("0 days", text(activity.getWindow().getDecorView(), R.id.textViewCount));
        assertEquals(0, historyRows());
    }

    @Test
    public void firstStartSetDateStoresAPastMomentAndRefusesAFutureOne() {
        MainActivity activity = start();
        click(clickForDialog(activity, R.id.buttonReset).getButton(DialogInterface.BUTTON_NEUTRAL));
        // One day ahead is refused with a toast, and neither the start date nor a widget update is
        // written.
        pickDate(daysFromNow(1));

        assertEquals(activity.getString(R.string.toast_futuredate), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("startdate"));
        assertFalse(widgetUpdateSent());

        click(clickForDialog(activity, R.id.buttonReset).getButton(DialogInterface.BUTTON_NEUTRAL));
        Calendar past = daysFromNow(-5);
        // One minute further back keeps the picked moment in the past even though seconds are
        // dropped, and the count still reads 5.
        past.add(Calendar.MINUTE, -1);
        pickDate(past);

        // Both sides are compared in whole minutes because the picker sets no seconds.
        assertEquals(past.getTimeInMillis() / 60000, prefs().getLong("startdate", 0) / 60);
        assertFalse(prefs().getBoolean("mfirsttime", true));
        assertEquals("5 days", text(activity.getWindow().getDecorView(), R.id.textViewCount));
        assertTrue(widgetUpdateSent());
    }

    @Test
    public void resetWithAReasonRecordsTheOldPeriod() {
        startedDaysAgo(3);
        long oldStart = prefs().getLong("startdate", 0);
        MainActivity activity = start();
        AlertDialog dialog = clickForDialog(activity, R.id.buttonReset);
        ((TextView) dialog.findViewById(R.id.editTextReason)).setText("stress");
        // The reason dialog's confirm records the old start, the typed reason and the whole days
        // reached, then starts a new period.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Cursor row = new DatabaseHelper(activity).getReadableDatabase().query("failstable", null, null, null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(1, row.getCount());
        assertEquals(oldStart, row.getLong(row.getColumnIndexOrThrow("date")));
        assertEquals("stress", row.getString(row.getColumnIndexOrThrow("reason")));
        assertEquals(3, row.getInt(row.getColumnIndexOrThrow("count")));
        assertEquals(activity.getString(R.string.reset_done), ShadowToast.getTextOfLatestToast());
        assertTrue(Math.abs(now() - prefs().getLong("startdate", 0)) <= 2);
        assertEquals("0 days", text(activity.getWindow().getDecorView(), R.id.textViewCount));
        assertTrue(widgetUpdateSent());
    }

    @Test
    public void promotionOpensTheStoreAndHidingItLasts() {
        MainActivity activity = start();
        activity.tryButton.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());

        activity.hideTryButton.performClick();
        assertEquals(View.INVISIBLE, activity.tryButton.getVisibility());
        assertEquals(View.INVISIBLE, activity.hideTryButton.getVisibility());

        // A fresh activity still hides both buttons, so hiding the promotion is stored and not
        // only set on the views.
        MainActivity restarted = start();
        assertArrayEquals(new int[] {View.INVISIBLE, View.INVISIBLE},
                new int[] {restarted.tryButton.getVisibility(), restarted.hideTryButton.getVisibility()});
    }

    @Test
    public void settingsMenuItemOpensSettings() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.settings_menu_item);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
