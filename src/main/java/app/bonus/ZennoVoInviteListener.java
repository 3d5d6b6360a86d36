package app.bonus;

import android.os.Bundle;

import commandcenter2.ArgumentsForwardingCallback;
import commandcenter2.GameController;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;

public final class ZennoVoInviteListener implements MessageDialog.ButtonListener {
    public final ZennoVoView reportView;

    public ZennoVoInviteListener(ZennoVoView reportView) {
        super();
        this.reportView = reportView;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle data, int button) {
        // Only button 2 sends the invite and closes the dialog; other buttons do nothing here. A
        // missing "userId" entry reads as 0, the Bundle default. The answer goes back to the
        // report view with its arguments.
        if (2 == button) {
            int userId = data.getInt("userId");
            GameController controller = this.reportView.controller;
            ProfileAsyncService service = (ProfileAsyncService) AsyncServiceFactory
                    .createAsyncService(ProfileAsyncService.class,
                    new ArgumentsForwardingCallback(controller, controller.navigationListener, this.reportView.params));
            service.invite(userId);
            dialog.dismiss();
        }
    }
}
