/*
 * Handles the buttons of the player dialog opened by WarriorOfTheDayFragment. Button 2 takes the
 * userId from the dialog's bundle, sends a profile invite through the fragment's controller and
 * closes the dialog.
 */
package app.politics.daily;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.profile.ProfileAsyncService;

import app.callbacks.tabs.OwnerPassthroughCallback;
import app.callbacks.tabs.TabServiceHolder;

public final class InviteDialogListener implements MessageDialog.ButtonListener {
    public final WarriorOfTheDayFragment fragment;

    public InviteDialogListener(WarriorOfTheDayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle success, int button) {
        // Any other button does nothing, so the dialog stays open.
        if (button == 2) {
            int userId = success.getInt("userId");
            TabServiceHolder tabServiceHolder = (TabServiceHolder) WarriorOfTheDayFragment.getPlayerController(fragment);
            // OwnerPassthroughCallback is given the controller and its callback, so the reply to
            // the invite goes back along the controller's callback.
            ProfileAsyncService service = AsyncServiceFactory.createAsyncService(
                    ProfileAsyncService.class,
                    new OwnerPassthroughCallback(tabServiceHolder, tabServiceHolder.callback));
            service.invite(userId);
            dialog.dismiss();
        }
    }
}
