package session;

/**
 * Whether a screen restored from its saved state must load its data again: set when a change
 * happened while the screen was away, cleared by the screen that reloads.
 */
public final class ReloadState {

    public static boolean requested;

    private ReloadState() {
    }
}
