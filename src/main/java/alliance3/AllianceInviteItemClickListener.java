/*
 * Handles a tap on a row of the invite screen's list by sending an alliance invitation for that
 * row through an asynchronous service, then marking the screen as being in invite mode.
 */
package alliance3;

import android.view.View;
import android.widget.AdapterView;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceInviteAsyncService;

import org.pelrirel.android.v6.mvc.controller.alliance.AllianceInviteController;

import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;

public final class AllianceInviteItemClickListener implements AdapterView.OnItemClickListener {
    public final AllianceInviteView screen;

    public AllianceInviteItemClickListener(AllianceInviteView screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AllianceInviteController presenter = (AllianceInviteController) AllianceInviteView.controllerForInvite(screen);
        // The row id, narrowed to int, is the invitation's target, and results go to the
        // controller's callback paired with the invite view class.
        AsyncServiceFactory.createAsyncService(AllianceInviteAsyncService.class, new AsyncServiceCallbackForView(presenter.controllerCallback, AllianceInviteView.class)).sendInvitation((int) id);
        screen.inviteMode = true;
    }
}
