/*
 * Handles the two buttons of the Viber dialog on the village screen. The connect button starts
 * ViberIntentHandlerActivity for a result. The guest button marks the dialog dismissed and asks
 * the Viber service to continue as a guest. Both paths do nothing once isDialogDismissed is set.
 */
package app.views;

import android.content.Intent;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import quests.QuestsSimpleCallback;
import quests.VillageAsyncController;

public final class ViberClickListener implements View.OnClickListener {

    public final VillageView village;

    public ViberClickListener(VillageView village) {
        this.village = village;
    }

    @Override
    public void onClick(View view) {
        VillageView v = village;
        if (v.isDialogDismissed) {
            return;
        }
        // The connect path does not set isDialogDismissed, so the dialog stays active and the
        // button can be tapped again.
        if (view.getId() == R.id.viber_connect) {
            Intent intent = new Intent(v.getActivity(), ViberIntentHandlerActivity.class);
            intent.putExtra("called_from_inside_extra", true);
            // The outcome returns to the village view's onActivityResult under request code 2103.
            v.startActivityForResult(intent, 2103);
            return;
        }
        if (view.getId() == R.id.viber_guest
                && !v.isDialogDismissed) {
            // The flag is set before the async call, so fast repeated taps cannot send a second
            // guest request.
            v.isDialogDismissed = true;
            VillageAsyncController p = (VillageAsyncController) VillageView.getViberController(v);
            // A new, empty UserData is sent, and the result goes through a QuestsSimpleCallback
            // built from the controller and its callback.
            UserData userData = new UserData();
            AsyncServiceFactory.createAsyncService(
                    ViberAsyncService.class,
                    new QuestsSimpleCallback(p, p.callback)
            ).continueAsGuest(userData);
        }
    }
}
