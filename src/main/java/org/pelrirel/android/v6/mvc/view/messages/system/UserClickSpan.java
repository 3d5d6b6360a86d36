/*
 * Clickable span over a player's name that asks the owning view's controller to open that player's
 * profile when tapped.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.text.style.ClickableSpan;
import android.view.View;

import org.pelrirel.android.v6.mvc.controller.messages2.MessagesController;

final class UserClickSpan extends ClickableSpan {
	
	final BabysitInvitationView view;
	final int userId;
	
	UserClickSpan(BabysitInvitationView view, int userId) {
		this.view = view;
		this.userId = userId;
	}

	@Override
	public final void onClick(View widget) {
		// Unlike the alliance span, no id check is made before calling the controller.
		view.controller.openPlayer(userId);
	}
}
