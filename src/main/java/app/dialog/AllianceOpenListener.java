package app.dialog;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

import recruitment.CandidatesController;
import alliancecontroller.OpenAllianceCallback;

public final class AllianceOpenListener implements BaseDialog.DialogButtonListener {
    public final CandidatesFragment fragment;

    public AllianceOpenListener(CandidatesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle arguments, int whichButton) {
        if (whichButton == 102) {
            fragment.showAcceptDialog();
        } else if (whichButton == 103) {
            fragment.showDeclineDialog();
        } else if (whichButton == R.id.alliance_name_amount) {
            int allianceId = arguments.getInt("alliance_id");
            if (allianceId > 0) {
                CandidatesController candidatesController = (CandidatesController) CandidatesFragment.controllerOf(fragment);
                AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                        new OpenAllianceCallback(candidatesController, candidatesController.callback, allianceId))
                        .openAlliance(allianceId);
            }
        }
    }
}
