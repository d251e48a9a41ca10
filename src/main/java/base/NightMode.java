/*
 * Keeps one process-wide theme choice in a static field that any screen may read or replace.
 */
package base;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The theme mode every screen reads before setTheme, AppCompatDelegate's MODE_NIGHT_YES or
 * MODE_NIGHT_NO. It only holds the choice; unlike AppCompatDelegate.setDefaultNightMode, it
 * recreates no screen.
 */
public final class NightMode {
    /**
     * Static, so it lasts only as long as the process and starts as day mode until something sets
     * it.
     */
    public static int mode = AppCompatDelegate.MODE_NIGHT_NO;

    public static void setMode(int newMode) {
        mode = newMode;
    }
}
