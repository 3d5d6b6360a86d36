package time;

/**
 * A clock reading boot-relative time, in milliseconds since boot (as SystemClock.elapsedRealtime).
 */
public interface Clock {

    long elapsedRealtime();
}
