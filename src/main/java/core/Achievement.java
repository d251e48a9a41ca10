/*
 * Immutable value pairing a display name with a threshold in seconds.
 */
package core;

/**
 * An achievement: its name and the time since the start date, in seconds, that reaches it.
 */
public class Achievement {
    public final String name;
    /**
     * An int of seconds reaches about 68 years before it overflows.
     */
    public final int time;

    public Achievement(String name, int time) {
        this.name = name;
        this.time = time;
    }
}
