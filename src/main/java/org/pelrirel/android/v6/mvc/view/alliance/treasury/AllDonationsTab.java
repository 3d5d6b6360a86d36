/*
 * Lists every alliance member's donations under a header showing the alliance's current resource
 * totals, and turns a click on a member name into a player profile dialog. onRefreshUi stores the
 * viewer's id and fills the header, while bindItemView fills each row from the model's weldaTec
 * array that loadItems returns. onChildLayoutReady must run before the first refresh, since it
 * registers the tab with the AllianceTreasuryController and caches the header text views.
 * Controller results arrive in onViewResult, which builds and shows the dialog.
 */
package org.pelrirel.android.v6.mvc.view.alliance.treasury;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.controller.rankings.PlayerProfileController;
import org.pelrirel.android.v6.mvc.entity.alliance.treasury.AllianceTreasuryAllDonationsTabEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public class AllDonationsTab extends TabContentFragment implements
		MessageActionsController.MapController.ViewResultListener {

	private TextView goldCountView;
	private TextView woodCountView;
	private TextView ironCountView;
	private TextView stoneCountView;
	/**
	 * Id of the viewing user, copied from the model on each refresh and compared with every row's
	 * id to pick that row out.
	 */
	private int currentUserId;

	@Override
	public final void bindItemView(final View view, int pos, Object item) {
		AllianceTreasuryAllDonationsTabEntity.WeldaTecItem amItem = (AllianceTreasuryAllDonationsTabEntity.WeldaTecItem) item;
		// The viewer's own row gets the translucent gold background; every other row is set to
		// transparent explicitly, so a row view that is reused never keeps gold from an earlier
		// binding.
		if (amItem.id == currentUserId) {
			int c = getResources().getColor(R.color.BackgroundTransparentGold);
			view.setBackgroundColor(c);
		} else {
			int c = getResources().getColor(android.R.color.transparent);
			view.setBackgroundColor(c);
		}

		TextView item_player_name = (TextView) view.findViewById(R.id.donation_player_name);
		item_player_name.setText(amItem.name);
		// The tag carries the row's player id, which PlayerNameClickListener reads back as an
		// Integer on click.
		item_player_name.setTag(amItem.id);
		ViewUtils.setClickableStyle(this.getActivity(), item_player_name, new PlayerNameClickListener(this), true);

		TextView item_player_percentage = (TextView) view
				.findViewById(R.id.donation_player_percent);
		item_player_percentage.setText(amItem.donationPercentage);

		AllianceTreasuryAllDonationsTabEntity.WeldaTecItem.Resources r = amItem.resources;
		setResourceAmount(r.wood, (TextView) view.findViewById(R.id.wood_count));
		setResourceAmount(r.iron, (TextView) view.findViewById(R.id.iron_count));
		setResourceAmount(r.stone,
				(TextView) view.findViewById(R.id.stone_count));
		setResourceAmount(r.gold, (TextView) view.findViewById(R.id.gold_count));
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final Object[] loadItems() {
		AllianceTreasuryAllDonationsTabEntity model = (AllianceTreasuryAllDonationsTabEntity) this.model;
		AllianceTreasuryAllDonationsTabEntity.WeldaTecItem[] members = model.weldaTec;
		// A null or empty list calls hideHeader2; the null itself is still returned as the item
		// array.
		if (members == null || members.length == 0) {
			hideHeader2();
		}
		return members;
	}

	private static void setResourceAmount(long amount, TextView view) {
		String text = NumberFormatter.formatCompact(amount);
		view.setText(text);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.list_item_alliance_treasury_all_donations;
	}

	@Override
	public final String getEmptyMessage() {
		return getStringRes(R.string.alliance_tresury_all_donations_empty);
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.component_resources_compressed_layout;
	}

	@Override
	public final void onChildLayoutReady(final View view) {
		super.onChildLayoutReady(view);
		itemsEnabled = false;
		((AllianceTreasuryController) controller)
				.setUpdateListener(this);
		// onRefreshUi writes the alliance totals into these cached views, so it would fail on null
		// if it ran before this method.
		goldCountView = (TextView) view.findViewById(R.id.gold_count);
		woodCountView = (TextView) view.findViewById(R.id.wood_count);
		stoneCountView = (TextView) view.findViewById(R.id.stone_count);
		ironCountView = (TextView) view.findViewById(R.id.iron_count);

	}

	@Override
	public final void onRefreshUi() {
		// The id is read before super.onRefreshUi() runs, so any rows bound during the superclass
		// refresh already compare against the new id.
		currentUserId = ((AllianceTreasuryAllDonationsTabEntity) model).userId;
		super.onRefreshUi();
		AllianceTreasuryAllDonationsTabEntity model = (AllianceTreasuryAllDonationsTabEntity) this.model;
		AllianceTreasuryAllDonationsTabEntity.AllianceResources resources = model.allianceResources;

		// Each total goes through NumberFormatter.formatCompact into its own header view, so the
		// order of these four calls does not matter.
		updateResourceAmount(resources.wood, woodCountView);
		updateResourceAmount(resources.stone, stoneCountView);
		updateResourceAmount(resources.iron, ironCountView);
		updateResourceAmount(resources.gold, goldCountView);
	}

	private static void updateResourceAmount(long amount, TextView view) {
		String text = NumberFormatter.formatCompact(amount);
		view.setText(text);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle data) {
		// The loader is stopped and the tab listener notified for any result; only a
		// RankingPlayersDialogEntity goes on to open a dialog.
		stopLoader();
		notifyTabListener();
		if (result instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity dialogEntity = (RankingPlayersDialogEntity) result;
			PlayerProfileController playerController = (PlayerProfileController) ControllerFactory
					.createController(PlayerDialog.class);
			// The hosting activity is cast to Controller.ControllerCallback, so this tab needs an
			// activity implementing that interface, or the cast throws ClassCastException.
			playerController
					.setCallback((Controller.ControllerCallback) getActivity());
			ConfigurableDialog playerDialog = DialogFactory
					.createModelControllerDialog(PlayerDialog.class,
							dialogEntity, playerController, data, null);
			// Closing the dialog restarts this tab through DialogDismissListener, and its buttons
			// go to DialogResultListener, which can send an invite.
			playerDialog.addCloseListener(new DialogDismissListener(this));
			playerDialog.setButtonListener(new DialogResultListener(this));
			playerDialog.show(getFragmentManager(), "playerDialog");
		}
	}
	
}
