package listeners;

import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;

/**
 * Ties a player dialog opened from the chat to the chat tab, whose report and ignore controllers
 * the dialog's actions use.
 */
public final class PlayerDialogListener {
    public final ChatTabView view;

    public PlayerDialogListener(ChatTabView view) {
        this.view = view;
    }
}
