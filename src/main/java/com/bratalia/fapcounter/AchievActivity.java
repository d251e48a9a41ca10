/*
 * Lists achievements in a RecyclerView with a custom divider. Each entry pairs a name from one
 * resource array with the integer at the same index in another. The adapter also gets the seconds
 * elapsed since the start date kept in the "msharedpref" preferences. The night-mode choice is
 * resolved first so the matching theme applies before the layout is inflated.
 */
package com.bratalia.fapcounter;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.NightMode;

import java.util.ArrayList;
import java.util.Calendar;

import core.Achievement;
import core.AchievementsAdapter;
import core.ThemeUtils;

public class AchievActivity extends AppCompatActivity {

    public AchievementsAdapter achievementsAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Night mode must be set before setTheme, and setTheme must run before setContentView so
        // the layout inflates with the chosen theme.
        if (ThemeUtils.isNightModeEnabled(this))
        {
            NightMode.setMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        // mode 2 is the night mode
        setTheme(NightMode.mode == AppCompatDelegate.MODE_NIGHT_YES ? R.style.DarkTheme : R.style.AppTheme);
        setContentView(R.layout.activity_achiev);

        RecyclerView rvAchievements = findViewById(R.id.recviewAchievs);
        rvAchievements.setLayoutManager(new LinearLayoutManager(this));


        ArrayList<Achievement> achievements = new ArrayList<>();
        String[] achievsName = getResources().getStringArray(R.array.achievs_name);
        int[] achievsTime = getResources().getIntArray(R.array.achievs_int_values);
        // The arrays are paired by index. If their lengths differ, the list stays empty rather
        // than reading past the shorter array.
        if (achievsName.length == achievsTime.length)
        {
            for (int i = 0; i < achievsName.length; i++)
            {
                achievements.add(new Achievement(achievsName[i], achievsTime[i]));
            }
        }

        SharedPreferences sp = getSharedPreferences("msharedpref", MODE_PRIVATE);
        // Current time in whole seconds since the epoch, the same unit stored under "startdate".
        long seconds = Calendar.getInstance().getTime().getTime() / 1000;

        // With no saved start date the default is now, so secondsFromStart is 0. Example:
        // startdate 1000 and now 4600 give 3600.
        long startDateUnix = sp.getLong("startdate", seconds);
        long secondsFromStart = seconds - startDateUnix;

        achievementsAdapter = new AchievementsAdapter(achievements, this, secondsFromStart);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider_draw);
        // A missing divider drawable aborts activity creation with an exception.
        if (divider == null)
        {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        dividerItemDecoration.setDrawable(divider);
        rvAchievements.addItemDecoration(dividerItemDecoration);

        rvAchievements.setAdapter(achievementsAdapter);
    }
}
