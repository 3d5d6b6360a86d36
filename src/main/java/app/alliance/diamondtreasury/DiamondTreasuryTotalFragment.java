/*
 * Shows per-member diamond donated and drawn totals as a list, and opens a player ranking dialog
 * when a player lookup returns. When the UI refreshes, it reads the members from the model and
 * keeps them in a field, and loadItems hands that field to the base list. If every member has zero
 * donated and zero drawn, the field is cleared and the second header is hidden. Clicking an
 * underlined player name starts a lookup through PlayerClickListener, and its result comes back to
 * onResult, because the fragment registers itself as the controller's update listener.
 */
package app.alliance.diamondtreasury;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.chat.ui.RankingPlayersDialog;

import java.text.DecimalFormat;

import app.alliance.treasury.AllianceDiamondTreasuryController;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;
import app.ranking.callbacks.RankingSubcontroller;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.diamonds.AllianceDiamondTreasuryTotalEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberUtils;

public class DiamondTreasuryTotalFragment extends BaseListFragment implements HoldingsController.HoldingsResultListener {
	/**
	 * Set on each refresh. It is null when there is nothing to list.
	 */
	public AllianceDiamondTreasuryTotalEntity.MembersItem[] members;

	@Override
	public final void onResult(Bundle bundle, Object result) {
		// Runs for every result, before the type check, so messages are shown even when no dialog
		// opens.
		onLanguageChanged();
		showModelMessages((BaseEntity) result);
		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity entity = (RankingPlayersDialogEntity) result;
			// The dialog's subcontroller reports to the hosting activity, which must implement
			// PresenterCallback or the cast throws.
			RankingSubcontroller subcontroller = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(RankingPlayersDialog.class);
			subcontroller.callback = (Presenter.PresenterCallback) getActivity();
			DialogFactory.createDialog(RankingPlayersDialog.class, entity, subcontroller, bundle, null)
					.show(getFragmentManager(), "playerDialog");
		}
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		// The list stays hidden until data arrives. Registering here points the controller's
		// results to onResult.
		hideList();
		((AllianceDiamondTreasuryController) controller).updateListener = this;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// For example, with members {0,0} and {5,0}, the loop stops at the second entry, allZero
		// stays false, and both rows are listed.
		members = ((AllianceDiamondTreasuryTotalEntity) model).getMembers();
		if (members != null && members.length != 0) {
			// Nothing to list when no member has donated or drawn anything
			boolean allZero = true;
			for (int i = 0; i < members.length; ++i) {
				if (members[i].getDonated() != 0 || members[i].getDrawn() != 0) {
					allZero = false;
					break;
				}
			}
			// Clearing the field makes loadItems return null, so refreshData2 then has no rows to
			// show.
			if (allZero) {
				hideHeader2();
				members = null;
			}

			refreshData2();
		} else {
			// A null or empty array hides the header and does not call refreshData2.
			hideHeader2();
		}
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.diamond_log_empty_text);
	}

	@Override
	public final Object[] loadItems() {
		// May be null; see onRefreshUi.
		return members;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.list_item_alliance_diamonds_treasury_total_header;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_alliance_diamonds_treasury_total;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_dimonds_treasury_total_title);
	}

	@Override
	public final void bindItemView(View view, int pos, Object item) {
		AllianceDiamondTreasuryTotalEntity.MembersItem member = (AllianceDiamondTreasuryTotalEntity.MembersItem) item;
		TextView playerView = (TextView) view.findViewById(R.id.player);
		playerView.setText(member.getName());
		int playerId = member.getPlayerId();
		// Only ids above 0 get the clickable styling and listener.
		if (playerId > 0) {
			// Underline the name and make it open the player
			int paintFlags = playerView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG;
			playerView.setPaintFlags(paintFlags);
			int color = getResources().getColor(R.color.ClickablePlayerColor);
			playerView.setTextColor(color);
			playerView.setOnClickListener(new PlayerClickListener(this, playerId));
		}

		TextView donatedView = (TextView) view.findViewById(R.id.donated);
		Integer donated = member.getDonated();
		DecimalFormat format = NumberUtils.wholeFormat;
		// The call receives the format, the donated value, the donated view, the row and the drawn
		// id, and its result is cast to the drawn TextView.
		TextView drawnView = (TextView) androidx.constraintlayout.core.CountRows.showCountAndFind(format, donated, donatedView, view, R.id.drawn);
		drawnView.setText(format.format(Integer.valueOf(member.getDrawn())));
	}

	/**
	 * A static accessor, so PlayerClickListener can reach the protected controller field.
	 */
	public static Presenter getController(DiamondTreasuryTotalFragment fragment) {
		return (Presenter) fragment.controller;
	}
}
