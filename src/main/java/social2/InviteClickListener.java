/*
 * Click listener built for each friend row; it keeps the owning list view and the row's invited
 * marker, and its click handler does nothing.
 */
package social2;

import android.view.View;
import android.widget.Button;

public final class InviteClickListener implements View.OnClickListener {

	public final View invitedView;
	public final InviteFriendsView owner;

	public InviteClickListener(InviteFriendsView owner, long userId, String userName, Button inviteButton, View invitedView) {
		this.owner = owner;
		this.invitedView = invitedView;
	}

	@Override
	public final void onClick(View view) {
		// No action is taken on click
	}
}
