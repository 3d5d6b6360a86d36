package alliancecontrollers;

import android.os.Bundle;

import app.mvc.model.Presenter;

/**
 * Hands an opened player to the members screen, with the player's id under "userId" and "fromWeldaTec" set.
 */
public final class OpenPlayerServiceArgs extends UpdateServiceArgs {

    public OpenPlayerServiceArgs(WeldaTecController controller, Presenter.PresenterCallback callback, int userId) {
        super(controller, callback, userExtras(userId));
    }

    public static Bundle userExtras(int userId) {
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putBoolean("fromWeldaTec", true);
        return bundle;
    }
}
