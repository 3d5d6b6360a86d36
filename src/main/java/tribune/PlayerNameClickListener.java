/*
 * Click handler for a message's player name. It asks the owning view's controller to open the
 * player whose id was captured when the row was bound.
 */
package tribune;

import android.view.View;

import announcements.AnnouncementsController;

public final class PlayerNameClickListener implements View.OnClickListener {
	public final AnnouncementsBaseView owner;
	public final int playerId;

	public PlayerNameClickListener(AnnouncementsBaseView owner, int playerId) {
		this.owner = owner;
		this.playerId = playerId;
	}

	@Override
	public final void onClick(View v) {
		((AnnouncementsController) AnnouncementsBaseView.controllerForClick(owner)).openPlayer(playerId);
	}
}
