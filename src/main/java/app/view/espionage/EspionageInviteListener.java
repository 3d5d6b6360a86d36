/*
 * Handles button clicks on a dialog opened from an EspionageView. For button id 2 it reads userId
 * from the click bundle and sends a profile invite for that user through an async service whose
 * callback wraps the view's controller and that controller's navigation listener. It then
 * dismisses the dialog. Any other button id does nothing.
 */
package app.view.espionage;

import android.os.Bundle;

import app.spy.callback.ControllerCallback;
import app.spy.callback.ZennoVoLoader;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

public final class EspionageInviteListener implements BaseDialog.DialogButtonListener {

    public final EspionageView view;

    public EspionageInviteListener(EspionageView view) {
        this.view = view;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle params, int buttonId) {
        if (buttonId == 2) {
            int userId = params.getInt("userId");
            // The controller must be a ZennoVoLoader, or this cast throws.
            ZennoVoLoader reportLoader = (ZennoVoLoader) view.controller;
            // A new service and callback are built on each click, so no state is kept between
            // invites.
            ProfileAsyncService service =
                AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new ControllerCallback(
                        reportLoader,
                        reportLoader.navigationListener));
            service.invite(userId);
            dialog.dismiss();
        }
    }
}
