/*
 * Handles a dialog's invite button. For request code 2 it reads userId from the button params,
 * sends an invite through the asynchronous profile service with a forward callback built from the
 * wonders view's social controller, and closes the dialog. Any other code leaves the dialog open.
 */
package app.ranking;

import android.os.Bundle;

import app.callbacks3.PlainScreenForwardCallback;
import app.callbacks3.SocialScreenController;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;

public final class RankingWondersInviteListener implements BaseDialog.DialogButtonListener {

	public final RankingWondersView view;

	public RankingWondersInviteListener(RankingWondersView view) {
		this.view = view;
	}

	@Override
	public final void onDialogButtonClick(BaseDialog dialog, Bundle params, int requestCode) {
		if (requestCode == 2) {
			final int userId = params.getInt("userId");
			SocialScreenController ctl = (SocialScreenController) RankingWondersView.getController(view);
			((ProfileAsyncService) AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
					new PlainScreenForwardCallback(ctl, ctl.navigationListener))).invite(userId);
			dialog.dismiss();
		}
	}
}
