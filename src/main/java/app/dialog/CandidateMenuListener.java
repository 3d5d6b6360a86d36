package app.dialog;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvcfork.service.FAllianceAplicationService;

import recruitment.CandidatesController;
import recruitment.ReportCallback;

public final class CandidateMenuListener implements MessageDialog.ButtonListener {
    public final CandidatesFragment fragment;

    public CandidateMenuListener(CandidatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle arguments, int whichButton) {
        switch (whichButton) {
            case 102:
                fragment.showAcceptDialog();
                return;
            case 103:
                fragment.showDeclineDialog();
                return;
            case 104: {
                CandidatesController candidatesController = (CandidatesController) CandidatesFragment.controllerOf(fragment);
                int candidateId = (int) fragment.selectedCandidate.userId;
                AsyncServiceFactory.createAsyncService(FAllianceAplicationService.class,
                        new ReportCallback(candidatesController.callback)).reportUserApplication(candidateId, 1);
                fragment.hideFooter();
                return;
            }
            default:
                return;
        }
    }
}
