package velnovik;

import android.os.Bundle;

import taldarel.TaldarelCallback;
import taldarel.TaldarelController;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

/**
 * Handles buttons of the player dialog opened from the taldarel tab. Other action ids are
 * ignored and leave the dialog open.
 */
public final class TaldarelPlayerDialogInviteCallback implements MessageDialog.ButtonListener {
    public final TaldarelFragment fragment;

    public TaldarelPlayerDialogInviteCallback(TaldarelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle assets, int actionId) {
        // Action 2 is the invite button of the player dialog
        if (actionId == 2) {
            // The dialog's assets must hold the player id under "userId". The invite uses a
            // TaldarelCallback built on the taldarel controller.
            int userId = assets.getInt("userId");
            TaldarelController controller = (TaldarelController) TaldarelFragment.getInviteController(fragment);
            ProfileAsyncService asyncService = AsyncServiceFactory.createAsyncService(ProfileAsyncService.class, new TaldarelCallback(controller, controller.callback));
            asyncService.invite(userId);
            dialog.dismiss();
        }
    }
}
