/*
 * Robolectric tests for the screens opened from the main screen: history, achievements and
 * settings. open clicks the main screen's button or menu item, checks which activity the click
 * started and builds that activity with the same intent. Night mode and the restart flag are
 * static, so dayMode resets both after every test to keep later tests starting in day mode.
 */
package com.bratalia.fapcounter;

import static com.bratalia.fapcounter.MainActivityTest.click;
import static com.bratalia.fapcounter.MainActivityTest.daysFromNow;
import static com.bratalia.fapcounter.MainActivityTest.pickDate;
import static com.bratalia.fapcounter.MainActivityTest.prefs;
import static com.bratalia.fapcounter.MainActivityTest.start;
import static com.bratalia.fapcounter.MainActivityTest.startedDaysAgo;
import static com.bratalia.fapcounter.MainActivityTest.text;
import static com.bratalia.fapcounter.MainActivityTest.widgetUpdateSent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Calendar;

import base.NightMode;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    // The screen that the main screen's button or menu item opens.
    static <T extends Activity> ActivityController<T> open(MainActivity main, Class<T> screen, int id) {
        // The settings entry is a menu item and needs a menu click; the other screens open from
        // buttons.
        if (id == R.id.settings_menu_item)
            shadowOf(main).clickMenuItem(id);
        else
            click(main.findViewById(id));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the captured intent gives it the same extras the main screen
        // sent.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    @After
    public void dayMode() {
        NightMode.setMode(AppCompatDelegate.MODE_NIGHT_NO);
        SettingsActivity.restartPending = false;
    }

    @Test
    public void historyListsResetsNewestFirstAndClears() {
        // Two resets in a row: the first records a 10-day period, then the start date is moved to
        // 2 days ago and the second records 2 days, so two rows exist with the newer one listed
        // first.
        startedDaysAgo(10);
        start().recordReset("older");
        startedDaysAgo(2);
        MainActivity main = start();
        main.recordReset("newer");

        HistoryActivity history = open(main, HistoryActivity.class, R.id.buttonHistory).get();
        RecyclerView list = history.findViewById(R.id.recyclerviewHistory);
        assertEquals(2, list.getChildCount());
        assertEquals("newer", text(list.getChildAt(0), R.id.textViewHistoryReason));
        assertEquals("2", text(list.getChildAt(0), R.id.textViewHistoryCount));
        assertEquals("older", text(list.getChildAt(1), R.id.textViewHistoryReason));
        assertEquals("10", text(list.getChildAt(1), R.id.textViewHistoryCount));

        // Clearing goes through the menu, and the looper is idled so the list update it posts has
        // run before the checks.
        shadowOf(history).clickMenuItem(R.id.Clear_history_menu_item);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void achievementsShowWhichTheTimeReaches() {
        // After 8 days the test expects exactly the first two achievement thresholds to be reached
        // and every later one locked.
        startedDaysAgo(8);
        AchievActivity achievements = open(start(), AchievActivity.class, R.id.buttonAchievements).get();
        RecyclerView list = achievements.findViewById(R.id.recviewAchievs);
        String[] names = achievements.getResources().getStringArray(R.array.achievs_name);

        assertEquals(names.length, list.getChildCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list.getChildAt(i), R.id.textViewAchievName));
            assertEquals(achievements.getString(i < 2 ? R.string.achiev_reached : R.string.achiev_locked),
                    text(list.getChildAt(i), R.id.textViewAchievStatus));
        }
        // The list's first decoration must be a divider whose drawable is 2 pixels high.
        assertEquals(2, ((DividerItemDecoration) list.getItemDecorationAt(0)).getDrawable().getIntrinsicHeight());
    }

    @Test
    public void nightModeIsSavedAndRecreatesTheScreens() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SettingsActivity> settings = open(main.get(), SettingsActivity.class, R.id.settings_menu_item);
        // The main screen is paused and stopped, as it would be behind the settings screen, so its
        // later restart is where it must pick up the new theme.
        main.pause().stop();
        SettingsActivity before = settings.get();
        click(before.findViewById(R.id.switch1));

        assertTrue(prefs().getBoolean("nightmode", false));
        // Turning on the switch saves the choice and recreates the settings screen in the dark
        // theme with the switch still on.
        assertNotSame(before, settings.get());
        assertEquals(R.style.DarkTheme, settings.get().getThemeResId());
        assertTrue(((Switch) settings.get().findViewById(R.id.switch1)).isChecked());

        MainActivity mainBefore = main.get();
        // On returning, the main screen is recreated in the dark theme and the pending-restart
        // flag is cleared.
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(mainBefore, main.get());
        assertEquals(R.style.DarkTheme, main.get().getThemeResId());
        assertFalse(SettingsActivity.restartPending);

        // Even with the static mode put back to day, a newly started screen is dark, so the saved
        // preference decides the theme at start.
        NightMode.setMode(AppCompatDelegate.MODE_NIGHT_NO);
        assertEquals(R.style.DarkTheme, start().getThemeResId());
    }

    @Test
    public void startDateButtonStoresAPastMomentOnly() {
        SettingsActivity settings = open(start(), SettingsActivity.class, R.id.settings_menu_item).get();
        // The settings button uses the same date and time pickers and the same future-date refusal
        // as the first-start flow.
        click(settings.startDateButton);
        pickDate(daysFromNow(1));
        assertEquals(settings.getString(R.string.toast_futuredate), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("startdate"));

        click(settings.startDateButton);
        Calendar past = daysFromNow(-3);
        pickDate(past);
        long stored = prefs().getLong("startdate", 0);
        assertEquals(past.getTimeInMillis() / 60000, stored / 60);
        // The button shows the stored seconds, turned to milliseconds, in the default date and
        // time format.
        assertEquals(DateFormat.getInstance().format(stored * 1000), settings.startDateButton.getText().toString());
        assertTrue(widgetUpdateSent());
    }
}
