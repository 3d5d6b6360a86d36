/*
 * Button listener that sends an invitation to the user whose id comes with the button's extras. It
 * uses the missions presenter of its fragment to build the callback for the profile service.
 */
package app.missions;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import recruitment.InviteCallback;
import app.presenter.MissionsPresenter;

/**
 * Dialog listener that sends an invitation to the selected user.
 */

public final class InviteDialogListener implements BaseDialog.DialogButtonListener {
    public final MissionsBaseFragment fragment;

    public InviteDialogListener(MissionsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle extraInfo, int buttonId) {
        // Only button id 2 sends the invite. Other buttons leave the dialog open.
        if (buttonId == 2) {
            // Bundle.getInt gives 0 when the key is absent, so extras without a user id invite id
            // 0.
            int userId = extraInfo.getInt("userId");
            MissionsPresenter presenter = (MissionsPresenter) MissionsBaseFragment.getPresenter(fragment);
            ProfileAsyncService service = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class,
                    new InviteCallback(presenter, presenter.callback));
            service.invite(userId);
            // Dismisses as soon as the request is started, without waiting for the callback.
            dialog.dismiss();
        }
    }
}
