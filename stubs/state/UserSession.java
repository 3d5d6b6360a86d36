/*
 * Stand-in for the Helpshift SDK's session settings (the shrunk build's state package; the SDK is not
 * served by the registry).
 */
package state;

/**
 * The support session's display settings.
 */
public class UserSession {
    public String title;

    /** The title of the support notifications. */
    public String getTitle() {
        return title;
    }
}
