/*
 * Handles the buttons of the accept-confirmation dialog for one received proposal. Accept and
 * decline both send the proposal's alliance id and proposed relation to the received/sent service,
 * differing only in the accept flag. SelectedTabCallback routes the result to the fragment's
 * presenter callback. Any other button id only plays the sound.
 */
package alliance.diplomacy;

import android.os.Bundle;

import alliance.AllianceDiplomacyBase;
import alliance.SelectedTabCallback;
import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.diplomacy.AllianceDiplomacyReceivedSentAsyncService;

public final class InvitationConfirmationCallback implements MessageDialog.ButtonListener {

    public final DiplomacyListFragment fragment;
	public final AllianceDiplomacyReceivedSentEntity.AlliancesItem item;

	public InvitationConfirmationCallback(DiplomacyListFragment fragment, AllianceDiplomacyReceivedSentEntity.AlliancesItem item) {
        this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        fragment.playSoundFx();
        // The id and target relation come from the item captured when the dialog was created, not
        // from the current model.
        int id = item.id;
		int proposedRelation = item.toRelationId;
		switch (buttonId)
		{
			case 111: // Accept
                BasePresenter acceptPresenter = (AllianceDiplomacyBase) DiplomacyListFragment.acceptController(fragment);
                AsyncServiceFactory.createAsyncService(
                        AllianceDiplomacyReceivedSentAsyncService.class,
                        new SelectedTabCallback(acceptPresenter.callback))
                        .acceptDeclineInvitation(id, proposedRelation, true, true);
				break;
			case 112: // Decline
                BasePresenter declinePresenter = (AllianceDiplomacyBase) DiplomacyListFragment.declineController(fragment);
                AsyncServiceFactory.createAsyncService(
                        AllianceDiplomacyReceivedSentAsyncService.class,
                        new SelectedTabCallback(declinePresenter.callback))
                        .acceptDeclineInvitation(id, proposedRelation, false, true);
				break;
		}
	}

}
