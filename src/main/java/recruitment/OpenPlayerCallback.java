package recruitment;

import android.os.Bundle;

import app.mvc.model.Presenter;
import quests.QuestsViewController;

/**
 * Hands a player's profile to the candidates screen, with the player's id under "userId" so that
 * the screen can tell which player it belongs to.
 */
public final class OpenPlayerCallback extends ViewResultCallback {

    public OpenPlayerCallback(QuestsViewController controller, Presenter.PresenterCallback callback, int userId) {
        super(controller, callback, userIdExtras(userId));
    }

    public static Bundle userIdExtras(int userId) {
        Bundle extras = new Bundle();
        extras.putInt("userId", userId);
        return extras;
    }
}
