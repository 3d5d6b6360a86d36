/*
 * Handles a tap on a player name in the diamond total list by playing a sound and asking the
 * ranking service to open that player.
 */
package app.alliance.diamondtreasury;

import android.view.View;

import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

import app.alliance.treasury.AllianceDiamondTreasuryController;
import app.alliance.treasury.WeldaTecCallback;

public final class PlayerClickListener implements View.OnClickListener {
	/**
	 * The list fragment, not the clicked view; onClick's parameter shadows the name.
	 */
	public final DiamondTreasuryTotalFragment view;
	public final int playerId;

	public PlayerClickListener(DiamondTreasuryTotalFragment view, int playerId) {
		this.view = view;
		this.playerId = playerId;
	}

	@Override
	public final void onClick(View view) {
		this.view.playSoundFx();
		// The fragment's controller must be an AllianceDiamondTreasuryController. The reply goes
		// to WeldaTecCallback with that controller's presenter callback.
		AllianceDiamondTreasuryController controller = (AllianceDiamondTreasuryController) DiamondTreasuryTotalFragment.getController(this.view);
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
				new WeldaTecCallback(controller, controller.callback, playerId));
		// The same playerId is passed both to the callback and to the request.
		service.openPlayer(playerId);
	}
}
