package callbacks;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.mvc.view.chat.ChatTabView;

/**
 * Adds to BasePresenter only the chat tab it serves. The callbacks use its updateListener.
 */
public final class CallbackController extends BasePresenter {
    /** The chat tab that uses this controller; set when its layout is ready. */
    public ChatTabView chatView;
}
