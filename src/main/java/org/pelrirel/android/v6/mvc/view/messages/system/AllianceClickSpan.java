/*
 * Clickable span over an alliance name that asks the owning view's controller to open that
 * alliance when tapped.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.text.style.ClickableSpan;
import android.view.View;

import org.pelrirel.android.v6.mvc.controller.messages2.MessagesController;

final class AllianceClickSpan extends ClickableSpan {

	final BabysitInvitationView view;
	final int allianceId;

	AllianceClickSpan(BabysitInvitationView view, int allianceId) {
		this.view = view;
		this.allianceId = allianceId;
	}

	@Override
	public final void onClick(View widget) {
        // Ids of zero or below are ignored, so the tap does nothing.
        if(allianceId > 0) {
            view.controller.openAlliance(allianceId);
        }
	}
}
