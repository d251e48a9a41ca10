package base;

/**
 * The theme mode every screen reads before setTheme: 2 is night, 1 is day.
 */
public final class NightMode {
    public static int mode = 1;

    public static void setMode(int newMode) {
        mode = newMode;
    }
}
