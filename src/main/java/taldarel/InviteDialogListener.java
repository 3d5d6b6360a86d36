/*
 * Handles the player dialog's buttons on the history tab. Button 2 sends an invite for the shown
 * player through the profile service, using the presenter reached through the fragment, and then
 * closes the dialog.
 */
package taldarel;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import app.taldarel.TaldarelPresenter;
import app.taldarel.TaldarelResultCallback;

public final class InviteDialogListener implements BaseDialog.DialogButtonListener {
    public final TaldarelHistoryFragment fragment;

    public InviteDialogListener(TaldarelHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle args, int buttonId) {
        // Any other button id is ignored and leaves the dialog open.
        if (buttonId == 2) {
            // Bundle.getInt returns 0 when the dialog args have no userId key.
            int userId = args.getInt("userId");
            TaldarelPresenter presenter = (TaldarelPresenter) TaldarelHistoryFragment.getController(fragment);
            ((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new TaldarelResultCallback(presenter, presenter.navigationListener))).invite(userId);
            // The dialog closes right after the invite request starts; the outcome comes through
            // TaldarelResultCallback.
            dialog.dismiss();
        }
    }
}
