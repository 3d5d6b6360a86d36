/*
 * Confirms a government activation: when the dialog reports button 111, it reads the fragment's
 * current governmentId and asks the governments async service to activate it, with the result
 * passed to the controller's callback through a PlainResultCallback.
 */
package app.government;

import android.os.Bundle;

import app.mvc.model.Presenter;
import governments2.GovernmentsBaseController;
import governments2.PlainResultCallback;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.governments.GovernmentsAsyncService;

public final class GovernmentActivateListener implements MessageDialog.ButtonListener {

    public GovernmentActivateListener(GovernmentsFragment governmentsFragment) {
        this.fragment = governmentsFragment;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int i) {
        // 111 is the positive button
        if (i == 111) {
            // Read at click time, so it matches the government the fragment shows when the dialog
            // is confirmed.
            int gType = fragment.governmentId;
            Presenter controller = GovernmentsFragment.getGovernmentController(fragment);
            AsyncServiceFactory.createAsyncService(GovernmentsAsyncService.class,
                    new PlainResultCallback(((GovernmentsBaseController) controller).callback)).activateGovernment(gType);
        }
    }

    public final GovernmentsFragment fragment;

}
