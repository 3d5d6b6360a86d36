package app.helpshift;

import android.content.Context;

import java.util.Map;

/**
 * The app's entry to the Helpshift support chat: prepares the chat options, opens the chat screen
 * and keeps the listener that the unread message count goes to.
 */
public final class HelpshiftFacade {

    /**
     * Options for the next chat (for example "enableContactUs"); null keeps the SDK defaults.
     */
    public static Map<String, Object> chatConfig;

    /**
     * The one listener told of unread messages; a new registration replaces the old one.
     */
    public static HelpshiftUnreadListener unreadListener;

    private HelpshiftFacade() {
    }

    public static void prepare(Map<String, Object> config) {
        chatConfig = config;
    }

    /**
     * Opens the support chat (HSMainActivity in webchat mode) over the given context.
     */
    public static void openChat(Context context) {
        new HelpshiftAction(0, context).run();
    }

    public static void registerListener(HelpshiftUnreadListener listener) {
        unreadListener = listener;
    }
}
