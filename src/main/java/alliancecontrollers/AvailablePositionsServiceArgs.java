package alliancecontrollers;

import android.os.Bundle;

import app.mvc.model.Presenter;

/**
 * Hands a member's available positions to the members screen, with his name under "userName", for the position picker.
 */
public final class AvailablePositionsServiceArgs extends UpdateServiceArgs {

    public AvailablePositionsServiceArgs(WeldaTecController controller, Presenter.PresenterCallback callback, String userName) {
        super(controller, callback, nameExtras(userName));
    }

    public static Bundle nameExtras(String userName) {
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        return bundle;
    }
}
