/*
 * Shows an alliance's diamond treasury log as a paged list of donations and withdrawals, twenty
 * rows per page, with paging starting at page 1. loadPage asks the controller for a page, and the
 * result comes back through onViewResult, which appends that page's members to items2 and
 * refreshes the list. loadItems hands items2 to the base list, which binds each row through
 * bindItemView. onRefreshUi instead rebuilds items2 from the current model. Tapping a linked
 * player name asks the controller to open that player, and a RankingPlayersDialogEntity arriving
 * at onViewResult is shown as a player dialog.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury.diamonds;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.diamonds.AllianceDiamondTreasuryController;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryDiamondLogEntity.MembersItem;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.PagedListFragment;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceTreasuryDiamondLogView extends
		PagedListFragment implements MapController.ViewResultListener {

	/**
	 * Becomes true once a log page arrives with a null or empty members array, and is reported
	 * through isLoading2.
	 */
	private boolean allLoaded;
	/**
	 * Rows shown by the list, in display order: onRefreshUi refills it from the model, and
	 * onViewResult extends it page by page.
	 */
	private List<MembersItem> items2 = new LinkedList<MembersItem>();

	@Override
	public final void bindItemView(View view, int index, Object bean) {
		final MembersItem item = (MembersItem) bean;
		TextView textView = (TextView) view.findViewById(R.id.diamond_log_player_name);
		textView.setText(item.name);
		// Row views may be reused, so the name field's original colors are saved in its tag on
		// first bind. The else branch below restores them when a row without a player link reuses
		// a view that was colored as a link.
		if (textView.getTag() == null) {
			textView.setTag(textView.getTextColors());
		}
		// Only positive user ids get a link; for example, a row with userId 0 takes the else
		// branch and loses the underline, the link color and the click listener.
		if (item.userId > 0) {
			textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			textView.setTextColor(getResources().getColor(R.color.ClickablePlayerColor));
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					playSoundFx();
					((AllianceDiamondTreasuryController) controller).openPlayer(item.userId);
				}
			});
		} else {
			textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
			textView.setTextColor((ColorStateList) textView.getTag());
			textView.setOnClickListener(null);
			textView.setClickable(false);
		}

		int colorRes;
		String vStr;
		// Action 2 is shown as a donation in green, and any other action value is shown as a
		// withdrawal in red, on both the label and the amount.
		if(item.action == 2){
	        colorRes = R.color.TextColorGreen;
	        vStr = getString(R.string.alliance_dimonds_treasury_diamond_log_donated);
		}
		else{
	        colorRes = R.color.TextColorRed;
	        vStr = getString(R.string.alliance_dimonds_treasury_diamond_log_drawn);
		}
		int color = getResources().getColor(colorRes);
		textView = (TextView) view.findViewById(R.id.diamond_log_lbl);
		textView.setTextColor(color);
        textView.setText(vStr);
        
        textView = (TextView) view.findViewById(R.id.diamond_log_count);
        textView.setTextColor(color);
        vStr = NumberFormatter.formatObject(item.amount);
        textView.setText(vStr);

        textView = (TextView) view.findViewById(R.id.diamond_log_time);
        textView.setText(item.date);
	}

	@Override
	public final Object[] loadItems() {
		// Copies the current rows into a new array sized to items2, so later additions to items2
		// don't change the returned array.
		return items2.toArray(new MembersItem[items2.size()]);
	}

	@Override
	public final void onChildLayoutReady(View paramView) {
		super.onChildLayoutReady(paramView);
		gestureEnabled = true;
		((AllianceDiamondTreasuryController) controller).setUpdateListener(this);
	}

	@Override
	public final void onRefreshUi() {
		// Clearing first drops every appended page, so the list then holds only the members of the
		// current model; a null members array leaves it empty.
		items2.clear();
		MembersItem[] modelItems = ((AllianceDiamondTreasuryDiamondLogEntity) model).members;
		if (modelItems != null) {
			for (MembersItem item : modelItems) {
				items2.add(item);
			}
		}
		super.onRefreshUi();
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_alliance_diamond_treasury_diamond_log;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getString(R.string.alliance_dimonds_treasury_diamond_log_title);
	}

	@Override
	public final int getItemsPerPage() {
		return 20;
	}

	@Override
	public final void loadPage(int pageIndex) {
		((AllianceDiamondTreasuryController) controller).openDiamondsLog(pageIndex);
	}

	@Override
	public final boolean isLoading2() {
		// Returns allLoaded, which onViewResult sets once a page comes back null or empty.
		return allLoaded;
	}

	@Override
	public final int getFirstPageIndex() {
		return 1;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object model, Bundle params) {
        // The loader is stopped for every result, before the model type is checked.
        stopLoader();
        if (model instanceof RankingPlayersDialogEntity) {
	        RankingPlayersDialogEntity playersDialogEntity = (RankingPlayersDialogEntity) model;
	        PlayerProfileController controller = (PlayerProfileController) ControllerFactory.createController(PlayerDialog.class);
	        controller.setCallback((Controller.ControllerCallback) getActivity());
	        DialogFactory.createModelControllerDialog(PlayerDialog.class, playersDialogEntity, controller, params, null)
	                .show(getFragmentManager(), "playerDialog");
        }
        else if (model instanceof AllianceDiamondTreasuryDiamondLogEntity) {
        	AllianceDiamondTreasuryDiamondLogEntity modelToAdd = (AllianceDiamondTreasuryDiamondLogEntity) model;
            showModelMessages(modelToAdd);
            // A page carrying an error message adds no rows and leaves allLoaded unchanged.
            if(!hasErrorMessage(modelToAdd)){
            	MembersItem[] itemsToAdd = modelToAdd.members;
                // A null or empty page marks the log as fully loaded without a refresh, while a
                // page of, say, 20 members is appended and refreshData2 redraws the list.
                if(itemsToAdd == null){
                	allLoaded = true;
                }
            	else{
            		int count = itemsToAdd.length;
                    if (count == 0) {
                        allLoaded = true;
                    } else {
                        // A page is appended in the order the server sent.
                        for (int i = 0; i < count; i++) {
                            items2.add(itemsToAdd[i]);
                        }
                        refreshData2();
                    }
            	}
            }
        }
	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.diamond_log_empty_text);
	}

}
