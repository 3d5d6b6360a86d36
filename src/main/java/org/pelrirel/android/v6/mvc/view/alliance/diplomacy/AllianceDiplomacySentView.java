package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

/**
 * View for the Alliance Diplomacy > Sent tab.
 *
 */
public class AllianceDiplomacySentView extends AllianceDiplomacyView {

	@Override
	protected boolean canAcceptInvitation() {
		// Sent invitations can never be accepted from this tab.
		return false;
	}

}
