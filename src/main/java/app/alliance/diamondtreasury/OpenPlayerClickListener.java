/*
 * Handles a tap on a player name in the diamond log. It plays the click sound, then asks the
 * ranking service to open that player. A WeldaTecCallback built from the fragment's controller,
 * its callback and the player id goes with the request.
 */
package app.alliance.diamondtreasury;

import android.view.View;

import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

import app.alliance.treasury.AllianceDiamondTreasuryController;
import app.alliance.treasury.WeldaTecCallback;

public final class OpenPlayerClickListener implements View.OnClickListener {
    public final DiamondLogFragment owner;
    public final AllianceDiamondTreasuryDiamondLogEntity.MembersItem item;

    public OpenPlayerClickListener(DiamondLogFragment diamondLogFragment, AllianceDiamondTreasuryDiamondLogEntity.MembersItem membersItem) {
        this.owner = diamondLogFragment;
        this.item = membersItem;
    }

    @Override
    public final void onClick(View view) {
        DiamondLogFragment diamondLogFragment = this.owner;
        diamondLogFragment.playSoundFx();
        AllianceDiamondTreasuryController controller = (AllianceDiamondTreasuryController) DiamondLogFragment.getController(diamondLogFragment);
        // The id comes from the entry bound when the row was drawn. bindItemView attaches this
        // listener only when that id is above zero.
        int playerId = this.item.getPlayerId();
        RankingAsyncService rankingAsyncService = (RankingAsyncService) AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new WeldaTecCallback(controller, controller.callback, playerId));
        rankingAsyncService.openPlayer(playerId);
    }
}
