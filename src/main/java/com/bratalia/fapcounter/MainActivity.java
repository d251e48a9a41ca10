/*
 * Main screen: shows a random quote and the counter state held by FapCounterState, and opens the
 * history, achievements and settings screens. The start date is kept in the "msharedpref"
 * preferences as epoch seconds under "startdate", with "mfirsttime" beside it. onClickReset opens
 * ResetChooseDialog while firstTime is set and ResetDialog otherwise. The choose dialog either
 * starts counting now (onResetRequested) or runs the date picker, then the time picker
 * (showStartDatePicker, onDateSet, onTimeSet). recordReset stores the ending period in
 * "failstable" and restarts at now. The picker path and recordReset broadcast an update to every
 * ShowDaysWidgetProvider widget.
 */
package com.bratalia.fapcounter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import base.NightMode;

import java.util.Calendar;
import java.util.Random;

import core.DatabaseHelper;
import core.FapCounterState;
import core.ThemeUtils;

public class MainActivity extends AppCompatActivity implements ResetDialog.ResetDialogListener, ResetChooseDialog.ResetChooseDialogListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Reassigned to the same preferences file in onTimeSet and recordReset.
     */
    public SharedPreferences preferences;
    /**
     * Created by onDateSet and completed by onTimeSet, so onTimeSet depends on onDateSet having
     * run first.
     */
    public Calendar pickedDate;

    public Button tryButton;
    public Button hideTryButton;

    /**
     * Created in onCreate, which always runs before the onStart and onResume calls that use it.
     */
    public FapCounterState stats;

    @Override
    public void onStart() {
        super.onStart();

        // Reloads the start date each time the screen becomes visible, so changes saved in
        // settings appear here.
        stats.loadStartDate();
        stats.showCount();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (ThemeUtils.isNightModeEnabled(this))
        {
            NightMode.setMode(AppCompatDelegate.MODE_NIGHT_YES);
        }


        // mode 2 is the night mode
        setTheme(NightMode.mode == AppCompatDelegate.MODE_NIGHT_YES ? R.style.DarkTheme : R.style.AppTheme);
        setContentView(R.layout.activity_main);

        stats = new FapCounterState(this);



        //quote shit
        TextView quoteTV = findViewById(R.id.textViewQuote);
        TextView quoteAuthor = findViewById(R.id.textViewQuoteAuthor);
        String[] quotes = getResources().getStringArray(R.array.quotes);
        String[] authors = getResources().getStringArray(R.array.quotes_authors);


        Random rand = new Random();
        // The same index selects the quote and its author, so quotes_authors needs at least as
        // many entries as quotes.
        int rnd = rand.nextInt(quotes.length);
        String quote = quotes[rnd];
        String author = authors[rnd];


        quoteTV.setText(quote);
        quoteAuthor.setText("- " + author);
        //end quote shit

        //init preferences
        preferences = getSharedPreferences("msharedpref", MODE_PRIVATE);
        //init preferences

        // ironwill2 ad shit
        boolean hideTry = preferences.getBoolean("hideTryIW",  false);
        tryButton = findViewById(R.id.buttonTry);
        hideTryButton = findViewById(R.id.buttonHideTry);

        if (hideTry)
        {
            tryButton.setVisibility(View.INVISIBLE);
            hideTryButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            tryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // If no installed app handles this store link, the exception is swallowed
                        // and the click does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.companion")));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });

            hideTryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tryButton.setVisibility(View.INVISIBLE);
                    hideTryButton.setVisibility(View.INVISIBLE);

                    SharedPreferences.Editor spedit = preferences.edit();
                    spedit.putBoolean("hideTryIW", true);
                    // commit writes synchronously, so the flag is on disk before the handler
                    // returns.
                    spedit.commit();
                }
            });
        }
        //end ironwill2 ad shit
    }


    @Override
    public void onResume() {
        super.onResume();

        // Same restart flag as in HistoryActivity. updateElapsedTime still runs on this instance
        // after recreate is requested.
        if (SettingsActivity.restartPending)
        {
            SettingsActivity.restartPending = false;
            recreate();
        }

        stats.updateElapsedTime();
    }

    // Plenty of methods for buttons calls
    public void onClickReset(View view) {
        // Not started yet: the choose dialog offers starting now or picking a date. Otherwise
        // ResetDialog is shown.
        if (stats.firstTime) //are we not started or reset?
        {
            ResetChooseDialog dialog = new ResetChooseDialog();
            dialog.show(getSupportFragmentManager(), "reset choose dialog");
        }
        else {
            ResetDialog dialog = new ResetDialog();
            dialog.show(getSupportFragmentManager(), "reset dialog");
        }
    }

    public void onClickHistory(View view) {
        startActivity(new Intent(this, HistoryActivity.class));
    }

    public void onClickAchievements(View view){
        startActivity(new Intent(this, AchievActivity.class));
    }

    // Menu related methods
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mainactivity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId())
        {
            case R.id.settings_menu_item:
                {
                    Intent intent = new Intent(this, SettingsActivity.class);
                    startActivity(intent);
                    return true;
                }
        }

        return super.onOptionsItemSelected(item);
    }


    //Date related methods
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Seeded with the current time, so only the date fields change; month is 0-based as
        // DatePicker delivers it. Seconds and milliseconds carry over from now.
        pickedDate = Calendar.getInstance(); //temporary holder for selected date
        pickedDate.set(Calendar.YEAR, year);
        pickedDate.set(Calendar.MONTH, month);
        pickedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);


        // Opens at the current hour and minute with this activity as listener, so onTimeSet
        // completes pickedDate.
        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, MainActivity.this,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),
                DateFormat.is24HourFormat(MainActivity.this));
        timePickerDialog.show();
    }


    //callback for returned time value from TimePickerDialog in onDateSet method
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        pickedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        pickedDate.set(Calendar.MINUTE, minute);


        // An instant equal to now is accepted; later ones are rejected with a toast. Example:
        // picking 10:30 today when it is 10:15 is rejected.
        if (pickedDate.getTime().getTime() <= Calendar.getInstance().getTime().getTime()) //is the selected date not in the future?
        {
            preferences = getSharedPreferences("msharedpref", MODE_PRIVATE);
            SharedPreferences.Editor spedit = preferences.edit();
            // Stored as whole seconds: 5,000,999 ms becomes 5000.
            spedit.putLong("startdate", pickedDate.getTime().getTime() / 1000);
            spedit.putBoolean("mfirsttime", false);
            spedit.commit(); //proper chosen date has been saved to preferences file.

            stats.loadStartDate();
            stats.updateElapsedTime();

            //start intent to update the widget
            Intent intent = new Intent(this, ShowDaysWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Collects the ids of all placed widgets of this provider. An ACTION_APPWIDGET_UPDATE
            // broadcast with them makes the provider run onUpdate for each one.
            int appWidgetids[] = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), ShowDaysWidgetProvider.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetids);
            sendBroadcast(intent);
        }
        else
        {
            Toast.makeText(this, getString(R.string.toast_futuredate), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showStartDatePicker()
    {
        // Opens on today's date; the choice flows to onDateSet.
        DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this, MainActivity.this,
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onResetRequested() {
        // On the first run the count starts now without a dialog; otherwise the reset is confirmed
        // through ResetDialog.
        if (stats.firstTime) // is it our first time?
        {
            //send new startdate
            stats.firstTime = false;

            SharedPreferences.Editor tempspedit = stats.preferences.edit();
            tempspedit.putLong("startdate", Calendar.getInstance().getTime().getTime() / 1000); //set date to now
            tempspedit.putBoolean("mfirsttime", stats.firstTime);
            tempspedit.commit();
            stats.updateElapsedTime();
        }
        else
        {
            // Display the dialog fragment.
            ResetDialog dialog = new ResetDialog();
            dialog.show(getSupportFragmentManager(), "reset dialog");
        }
    }

    @Override
    public void recordReset(String condition)
    {
        preferences = getSharedPreferences("msharedpref", MODE_PRIVATE);
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        long currentTime = Calendar.getInstance().getTime().getTime() / 1000;

        ContentValues contentValues = new ContentValues();
        // The row keeps the start of the period being ended (now if none was saved), the given
        // reason and the current count.
        contentValues.put("date", preferences.getLong("startdate", currentTime));
        contentValues.put("reason", condition);
        contentValues.put("count", stats.count);
        // insert returns -1 on failure. The toast appears only on success, but the start date is
        // reset either way.
        long insertResult = db.insert("failstable", null, contentValues);
        dbHelper.close();
        if (insertResult != -1)
        {
            Toast.makeText(this, this.getText(R.string.reset_done), Toast.LENGTH_SHORT).show();
        }

        SharedPreferences.Editor spedit = preferences.edit();
        spedit.putLong("startdate", currentTime); //start date is now.
        spedit.putBoolean("mfirsttime", false);
        spedit.commit(); //new start date has been saved to preferences file, sending intent to update widget.


        // The count is zeroed and redrawn after the new start date is saved.
        stats.count = 0;
        stats.showCount();

        Intent intent = new Intent(MainActivity.this, ShowDaysWidgetProvider.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        int appWidgetids[] = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), ShowDaysWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetids);
        sendBroadcast(intent);
    }
}
