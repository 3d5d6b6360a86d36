/*
 * Stand-in for the Helpshift SDK's screen callback holder (the shrunk build named it callbacks, like the
 * game's own callbacks package; the SDK is not served by the registry).
 */
package callbacks;

/**
 * Holds the support screen that is told to resume.
 */
public class CallbackHolder {
    /** A java.lang.ref.WeakReference to the screen's app.callback.ScreenActions, or null. */
    public Object screenRef;
}
