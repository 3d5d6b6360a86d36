/*
 * Passes a service result on to the update listener of the HelpContactController given at
 * construction, with no bundle.
 */
package help;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.help.ContactUsHelpShiftEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class ContactUsResultCallback extends AbstractAsyncServiceCallback {
    public final HelpContactController contactController;

    public ContactUsResultCallback(HelpContactController contactController,
                                   ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
        this.contactController = contactController;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Returns without effect when the inherited callback is null or the result is not a
        // ContactUsHelpShiftEntity, so a null result is also dropped here.
        if (this.callback == null || !(entity instanceof ContactUsHelpShiftEntity)) return;
        contactController.updateListener.onResult(null, entity);
    }
}
