/*
 * Click handler for a friend row's invite button in InviteFriendFragment. It keeps only the owning
 * fragment, whose friendsLoader it reaches on click.
 */
package socialprofile;

import android.view.View;
import android.widget.Button;

public final class InviteClickListener implements View.OnClickListener {
	public final InviteFriendFragment owner;

	public InviteClickListener(InviteFriendFragment owner, long entityId, String entityType, Button inviteButton, View invitedLabel) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.friendsLoader.getClass();
	}
}
