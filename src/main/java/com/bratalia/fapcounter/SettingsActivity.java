/*
 * Settings screen with a night-mode switch and a button that shows and changes the stored start
 * date. Flipping the switch updates NightMode and persists the choice through ThemeUtils. It also
 * sets the static restartPending flag so MainActivity or HistoryActivity recreates itself on its
 * next resume, then recreates this screen. The button opens date and time pickers; a choice not in
 * the future is saved to "msharedpref" as epoch seconds and pushed to the home-screen widgets.
 */
package com.bratalia.fapcounter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import base.NightMode;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import core.ThemeUtils;

public class SettingsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    public SharedPreferences preferences;
    public Calendar pickedDate;
    public Button startDateButton;

    /**
     * Static, so it is shared by all activities in the process. MainActivity and HistoryActivity
     * clear it and recreate when they resume.
     */
    public static boolean restartPending = false;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            preferences = getSharedPreferences("msharedpref", MODE_PRIVATE);
            // The theme must be set before setContentView so the layout inflates with it.
            setTheme(NightMode.mode == AppCompatDelegate.MODE_NIGHT_YES ? R.style.DarkTheme : R.style.AppTheme);
            setContentView(R.layout.activity_settings);


            Switch swNightMode = findViewById(R.id.switch1);
            // The switch is checked before its listener is attached, so this initial state does
            // not trigger the recreate logic.
            if (NightMode.mode == AppCompatDelegate.MODE_NIGHT_YES) //if night mode
            {
                swNightMode.setChecked(true);
            }

            startDateButton = findViewById(R.id.buttonStartDate);
            // The default of 0 makes the button show the epoch instant when no start date has been
            // saved.
            long seconds = preferences.getLong("startdate", 0); //get seconds since 1970
            Date previousDate = new Date(seconds*1000); //initialize date counting from unix epoch time
            // DateFormat.getInstance gives a short date-and-time format for the default locale.
            startDateButton.setText(DateFormat.getInstance().format(previousDate));


            swNightMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                    if (isChecked)
                    {
                        NightMode.setMode(AppCompatDelegate.MODE_NIGHT_YES);
                    }
                    else
                    {
                        NightMode.setMode(AppCompatDelegate.MODE_NIGHT_NO);
                    }
                    // Set before recreate so the other screens pick up the new theme when they
                    // resume.
                    restartPending = true;
                    ThemeUtils.saveNightMode(getBaseContext(), isChecked);

                    // Recreating applies the new theme to this screen at once.
                    recreate();
                }
            });
    }
    @Override
    public void onStart() {
        super.onStart();


    }


    //Date related methods
    public void onButtonSetDateClick(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(SettingsActivity.this, SettingsActivity.this,
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // Seeded with the current time so only the date fields change; month is 0-based. Seconds
        // and milliseconds carry over from now.
        pickedDate = Calendar.getInstance(); //temporary holder for selected date
        pickedDate.set(Calendar.YEAR, year);
        pickedDate.set(Calendar.MONTH, month);
        pickedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);


        // This activity is the listener, so onTimeSet completes pickedDate.
        TimePickerDialog timePickerDialog = new TimePickerDialog(SettingsActivity.this, SettingsActivity.this,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(SettingsActivity.this));
        timePickerDialog.show();
    }


    //callback for returned time value from TimePickerDialog in onDateSet method
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        pickedDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
        pickedDate.set(Calendar.MINUTE, minute);

        Date lasteventdate = pickedDate.getTime();

        // Instants up to and including now are accepted; later ones only produce a toast and leave
        // both the button and the preferences unchanged.
        if (lasteventdate.getTime() <= Calendar.getInstance().getTime().getTime()) //is the selected date not in the future?
        {
            startDateButton.setText(DateFormat.getInstance().format(lasteventdate));


            SharedPreferences.Editor spedit = preferences.edit();
            // Milliseconds are divided by 1000 to get the seconds unit that MainActivity,
            // AchievActivity and the widget read.
            spedit.putLong("startdate", pickedDate.getTime().getTime() / 1000);
            spedit.putBoolean("mfirsttime", false);
            spedit.commit(); //proper chosen date has been saved to preferences file.

            //start intent to update the widget
            Intent intent = new Intent(this, ShowDaysWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int appWidgetids[] = AppWidgetManager.getInstance(getApplication()).getAppWidgetIds(new ComponentName(getApplication(), ShowDaysWidgetProvider.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetids);
            sendBroadcast(intent);
        }
        else
        {
            Toast.makeText(this, getString(R.string.toast_futuredate), Toast.LENGTH_SHORT).show();
        }
    }

}
