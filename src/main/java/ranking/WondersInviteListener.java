/*
 * Button listener for a wonders-ranking dialog: on button id 2 it sends a profile invite for the
 * userId stored in the dialog's arguments, then dismisses the dialog.
 */
package ranking;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;
import org.pelrirel.android.v6.mvc.view.ranking.RankingWondersView;

import app.ranking.callbacks.HandlerForwardCallback;
import app.ranking.callbacks.RankingHandler;

public final class WondersInviteListener implements
        MessageDialog.ButtonListener {

    public final RankingWondersView self;

    public WondersInviteListener(RankingWondersView self) {
        this.self = self;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle arguments, int id) {
        // Other button ids send nothing and leave the dialog open. The reply to the invite goes to
        // the wonders view's handler through HandlerForwardCallback.
        if (id == 2) {
            final int userId = arguments.getInt("userId");
            final RankingHandler controller = (RankingHandler) RankingWondersView.getHandler(self);
            final ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
                    ProfileAsyncService.class, new HandlerForwardCallback(controller, controller.callback));
            service.invite(userId);
            dialog.dismiss();
        }
    }

}
