/*
 * Lists, for each alliance member, how many diamonds they have donated to the treasury and drawn
 * from it. The list starts hidden in onChildLayoutReady, and onRefreshUi decides what to show.
 * With no members, or when every member's donated and drawn totals are zero, the header is hidden.
 * Names with a positive user id are underlined and open the player through the controller. The
 * view registers itself as the controller's update listener, so the resulting profile arrives in
 * onViewResult and is shown in a player dialog.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondTreasuryController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceTreasuryTotalView extends
        BaseListFragment implements MapController.ViewResultListener{
	
	/**
	 * Rows handed to the adapter by loadItems; set to null when every total is zero.
	 */
	private AllianceDiamondTreasuryTotalEntity.MembersItem[] members;
	
	@Override
	public final void bindItemView(View view, int index, Object bean){
		AllianceDiamondTreasuryTotalEntity.MembersItem item =
                (AllianceDiamondTreasuryTotalEntity.MembersItem) bean;
        TextView nameView = (TextView) view.findViewById(R.id.player);
        nameView.setText(item.name);
        // Copied to a final local so that the click handler captures this row's id.
        final int userId = item.userId;
        if (userId > 0) {
            nameView.setPaintFlags(nameView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            nameView.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
            nameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    playSoundFx();
                    ((AllianceDiamondTreasuryController) controller).openPlayer(userId);
                }
            });
        }


        TextView donated = (TextView) view.findViewById(R.id.donated);
        // Both totals are formatted by NumberFormatter straight into their views.
        NumberFormatter.setFormattedText(donated, item.amountDonated);

        TextView drawn = (TextView) view.findViewById(R.id.drawn);
        NumberFormatter.setFormattedText(drawn, item.amountDrawn);
		
	}
	@Override
	public final Object[] loadItems(){
		return members;
	}
	@Override
	public final void onChildLayoutReady(View view){
		super.onChildLayoutReady(view);
		hideList();
		((AllianceDiamondTreasuryController) controller).setUpdateListener(this);
	}
	@Override
	public final void onRefreshUi(){
		super.onRefreshUi();
		// members is reassigned from the model on every refresh, after the base refresh has run.
		this.members = ((AllianceDiamondTreasuryTotalEntity) model).members;
		if(members == null || members.length == 0){
			// With no members the header is hidden, and refreshData2 isn't called.
			hideHeader2();
		}
		else{
			// The list is hidden when no member has donated or drawn anything
			boolean allZero = true;
			for(int index = 0; index < members.length; ++index){
				// Stops at the first member with any non-zero total; with totals (0,0) and (0,5),
				// allZero is cleared at the second member.
				if(members[index].amountDonated != 0 || members[index].amountDrawn != 0){
					allZero = false;
					break;
				}
			}
			if(allZero){
				hideHeader2();
				// With members set to null, loadItems returns null for the refresh that follows.
				members = null;
			}
			refreshData2();
		}
	}
	
	@Override
	public final int getLayoutResForViewType(int viewType){
		return R.layout.list_item_alliance_diamonds_treasury_total;
	}
	
    @Override
    public final int getHeaderLayoutRes() {
        return R.layout.list_item_alliance_diamonds_treasury_total_header;
    }
	@Override
	public final String getEmptyMessage(){
		return getStringRes(R.string.diamond_log_empty_text);
	}
	
	@Override
	public final boolean isSettlementView(){
		return false;
	}
	
	@Override
	public final String getTitle(){
		return getStringRes(R.string.alliance_dimonds_treasury_total_title);
	}
	@Override
    public final <E extends Serializable, C extends Controller> void onViewResult(Object model, Bundle params) {
        stopLoader();
        // Messages are shown for every result, so model must be a BaseEntity; only a player
        // profile result opens a dialog.
        showModelMessages((BaseEntity) model);
        if (model instanceof RankingPlayersDialogEntity) {
	        RankingPlayersDialogEntity playersDialogEntity = (RankingPlayersDialogEntity) model;
	        PlayerProfileController controller = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
	        controller.setCallback((Controller.ControllerCallback) getActivity());
	        DialogFactory.createModelControllerDialog(PlayerDialog.class, playersDialogEntity, controller, params, null)
	                .show(getFragmentManager(), "playerDialog");
        }
    }
}
