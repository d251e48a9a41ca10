/*
 * Reads and writes one boolean in shared preferences; a value that was never saved reads as false,
 * meaning day mode.
 */
package core;

import android.content.Context;

/**
 * Keeps the night-mode choice in the "msharedpref" preferences file.
 */
public final class ThemeUtils {

    public static boolean isNightModeEnabled(Context context) {
        return context.getSharedPreferences("msharedpref", Context.MODE_PRIVATE).getBoolean("nightmode", false);
    }

    public static void saveNightMode(Context context, boolean enabled) {
        // commit writes synchronously, so a screen recreated right after this call already reads
        // the new value; its boolean result is not checked.
        context.getSharedPreferences("msharedpref", Context.MODE_PRIVATE).edit().putBoolean("nightmode", enabled).commit();
    }
}
