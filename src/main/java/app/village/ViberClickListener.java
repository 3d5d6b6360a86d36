/*
 * While the guest login is not yet done, routes the two Viber dialog buttons. Connect starts
 * ViberIntentHandlerActivity for a result, and guest continues as a guest through the Viber
 * service.
 */
package app.village;

import village.VillageFragment;
import android.content.Intent;
import android.view.View;

import app.quests.QuestsDispatchCallback;
import app.quests.ServiceRequestPresenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.activity.ViberIntentHandlerActivity;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.viber.ViberAsyncService;

public final class ViberClickListener implements View.OnClickListener {
    public final VillageFragment fragment;

    public ViberClickListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VillageFragment host = fragment;
        if (!host.isLoginDone) {
            if (view.getId() == R.id.viber_connect) {
                host.getClass();
                Intent intent = new Intent(host.getActivity(), ViberIntentHandlerActivity.class);
                // Request code 2103 and this extra go with the intent. The connect path leaves
                // isLoginDone false, so it can be tapped again.
                intent.putExtra("called_from_inside_extra", true);
                host.startActivityForResult(intent, 2103);
            } else if (view.getId() == R.id.viber_guest && !host.isLoginDone) {
                // Set before the request, so repeated guest taps send continueAsGuest only once.
                host.isLoginDone = true;
                ServiceRequestPresenter presenter = (ServiceRequestPresenter) VillageFragment.getControllerForViber(host);
                presenter.getClass();
                // A new, empty UserData goes to continueAsGuest.
                UserData data = new UserData();
                AsyncServiceFactory.createAsyncService(ViberAsyncService.class,
                                new QuestsDispatchCallback(presenter, presenter.navigationListener))
                        .continueAsGuest(data);
            }
        }
    }
}
