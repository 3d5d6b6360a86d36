/*
 * Read-only timing contract: five long values plus an int level.
 */
package app.model.stats;

public interface ResourceTimes {

    long getStartTime();

    long getEndTime();

    long getDuration();

    long getElapsed();

    long getRemaining();

    int getLevel();
}
