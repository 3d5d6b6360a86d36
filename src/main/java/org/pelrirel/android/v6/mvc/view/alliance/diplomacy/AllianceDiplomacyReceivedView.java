/*
 * Shows received invitations through the shared diplomacy view and allows accepting them only when
 * the loaded entity's hasRights is set.
 */
package org.pelrirel.android.v6.mvc.view.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.alliance.diplomacy.AllianceDiplomacyReceivedSentEntity;

/**
 * View for the Alliance Diplomacy > Received tab.
 *
 */
public class AllianceDiplomacyReceivedView extends AllianceDiplomacyView {

	@Override
	protected boolean canAcceptInvitation() {
		return ((AllianceDiplomacyReceivedSentEntity) model).hasRights;
	}

}
