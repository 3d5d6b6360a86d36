package app.callback3;

import alliance.messages.BabysitInvitationBaseView;
import alliance.messages.MessagesSystemCategoryView;
import app.mvc.model.BasePresenter;

/**
 * Presenter of the system-message screens (alliance invitations, babysitting, army arrivals and
 * donations). The screens send their requests with this presenter's callback and the callbacks
 * of this package; the results reach {@link #updateListener}.
 */
public final class AllianceInvitationController extends BasePresenter {

	/** The message list screen that shows the category, set by the screen itself. */
	public MessagesSystemCategoryView view;

	/** The babysitting invitation screen, set by the screen itself. */
	public BabysitInvitationBaseView<?> babysitView;

	/**
	 * Opens the village view of the place with the given id; the id and the type go to the
	 * village service as they are.
	 */
	public final void goToLocation(int id, int type) {
		updateVillage(id, type, true, null);
	}
}
