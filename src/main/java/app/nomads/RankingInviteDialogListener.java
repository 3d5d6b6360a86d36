/*
 * Handles button presses in the ranking player dialog. Only button id 2 does anything: it reads
 * the "userId" int from the dialog's bundle and sends an invite for that user through
 * ProfileAsyncService, using an InviteCallback built from the fragment's controller. It then
 * dismisses the dialog, while any other button leaves the dialog open.
 */
package app.nomads;

import android.os.Bundle;

import recruitment.InviteCallback;
import app.rankings.NomadsSpecialRankingController;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

public final class RankingInviteDialogListener implements BaseDialog.DialogButtonListener {
    public final NomadsRankingFragment2 fragment;

    public RankingInviteDialogListener(NomadsRankingFragment2 nomadsRankingFragment2) {
        this.fragment = nomadsRankingFragment2;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog baseDialog, Bundle bundle, int buttonId) {
        if (buttonId == 2) {
            int userId = bundle.getInt("userId");
            NomadsSpecialRankingController rankingController = (NomadsSpecialRankingController) NomadsRankingFragment2.controllerOf(this.fragment);
            ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new InviteCallback(rankingController, rankingController.navigationListener))).invite(userId);
            baseDialog.dismiss();
        }
    }
}
