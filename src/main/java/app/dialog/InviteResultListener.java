package app.dialog;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import recruitment.CandidatesController;
import recruitment.InviteCallback;

public final class InviteResultListener implements MessageDialog.ButtonListener {
    public final CandidatesFragment fragment;

    public InviteResultListener(CandidatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle arguments, int whichButton) {
        if (whichButton == 2) {
            int userId = arguments.getInt("userId");
            CandidatesController candidatesController = (CandidatesController) CandidatesFragment.controllerOf(fragment);
            AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new InviteCallback(candidatesController, candidatesController.callback)).invite(userId);
            dialog.dismiss();
        }
    }
}
