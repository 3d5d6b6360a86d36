package app.session;

/**
 * Records when the game screen was last resumed and paused, and how long it has been in front in
 * all. It keeps the figures in memory only and sends nothing.
 */
public final class SessionTracker {

    public static long resumedAt;
    public static long pausedAt;
    public static long foregroundMillis;

    private SessionTracker() {
    }

    /**
     * The game screen went to the background.
     */
    public static void pause() {
        pausedAt = System.currentTimeMillis();
        if (resumedAt != 0) {
            foregroundMillis += pausedAt - resumedAt;
            resumedAt = 0;
        }
    }

    /**
     * The game screen came to the front.
     */
    public static void resume() {
        resumedAt = System.currentTimeMillis();
    }
}
