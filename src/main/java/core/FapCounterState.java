/*
 * Reads the start date from shared preferences, works out whole days and the leftover hours,
 * minutes and seconds since it, and writes them into the activity's text views. loadStartDate only
 * fills the fields; showCount and updateElapsedTime put them on screen. The views must already be
 * inflated, because both look them up by id on every call.
 */
package core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.bratalia.fapcounter.MainActivity;
import com.bratalia.fapcounter.R;

import java.util.Calendar;

/**
 * The counter of the main screen: the start date held in "msharedpref" and the whole days since it.
 */
public class FapCounterState {

    public final MainActivity activity;
    public SharedPreferences preferences;
    public boolean firstTime;
    public long count;

    public FapCounterState(MainActivity activity) {
        this.activity = activity;
        // Same preferences file that ThemeUtils and the widget tests use, so the start date and
        // flags written elsewhere are seen here.
        preferences = activity.getSharedPreferences("msharedpref", Context.MODE_PRIVATE);
    }

    public void loadStartDate() {
        // A missing flag counts as a first start.
        firstTime = preferences.getBoolean("mfirsttime", true);
        // Integer division drops the partial day: 3 days and 60 seconds is 259260 seconds, which
        // gives a count of 3.
        count = secondsFromStart() / 86400;
    }

    // Reads "startdate" again, so a start date written just before is shown.
    public void updateElapsedTime() {
        long seconds = secondsFromStart();
        count = seconds / 86400;
        showCount();
        TextView elapsedTV = activity.findViewById(R.id.textViewElapsed);
        // Only the part beyond whole days is shown; 3660 seconds left over gives "1:01:00".
        elapsedTV.setText(DateUtils.formatElapsedTime(seconds % 86400));
    }

    public void showCount() {
        TextView countTV = activity.findViewById(R.id.textViewCount);
        // Only exactly 1 takes the singular label, so 0 shows as "0 days".
        countTV.setText(count + " " + activity.getString(count == 1 ? R.string.text_label_day : R.string.text_label_days));
    }

    // With no stored start date the default is now, so the count is 0.
    private long secondsFromStart() {
        // Current time in whole seconds since 1970, the same unit as the stored start date.
        long seconds = Calendar.getInstance().getTime().getTime() / 1000;
        return seconds - preferences.getLong("startdate", seconds);
    }
}
