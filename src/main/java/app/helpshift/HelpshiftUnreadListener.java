package app.helpshift;

/**
 * Told by HelpshiftFacade how many support chat messages the player has not read yet.
 */
public interface HelpshiftUnreadListener {

    void onUnreadCountChanged(int count);
}
