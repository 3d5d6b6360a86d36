package generalsgovernors;

import android.os.Bundle;
import app.controller.ScreenNavigator;
import app.generals.controller.SelectGreatPersonController;
import java.io.Serializable;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Hands the answer to a choice to the controller's update listener with the screen's arguments,
 * so the picker refreshes in place instead of opening a new screen.
 */
public final class ChooseGeneralInDefenseRequest extends AbstractAsyncServiceCallback {
    public final SelectGreatPersonController controller;
    public final Bundle arguments;
    public ChooseGeneralInDefenseRequest(SelectGreatPersonController controller, ScreenNavigator.AsyncCallListener callListener, Bundle arguments) {
        super(callListener);
        this.controller = controller;
        this.arguments = arguments;
    }
    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            controller.updateListener.onResult(arguments, entity);
        }
    }
}
