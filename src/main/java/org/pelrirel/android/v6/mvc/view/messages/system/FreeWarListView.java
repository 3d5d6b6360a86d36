/*
 * Shows a two-row list comparing the attacking and the defending alliance of a StartFreeWarEntity.
 * A header message names both sides, and the footer holds a declare-war button. Tapping the button
 * asks the AllianceController for a confirmation message, which comes back through onViewResult
 * and is shown as a dialog. Confirming the dialog runs onDialogPrimary, which calls declareWar. A
 * MessageEntity result swaps the button for a done text. Tapping an alliance avatar or name calls
 * openAlliance, and a RankingAlliancesDialogEntity result opens an AllianceDialog.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.messages2.AllianceController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.controller.update.UpdateController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.IAllianceInfo;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.NameUtils;

public class FreeWarListView extends BaseListFragment implements View.OnClickListener, UpdateController.ViewResultListener {

	/**
	 * Header text view, set in onHeaderInflated and filled in onRefreshUi; it stays null until the
	 * header has been inflated.
	 */
	private TextView messageView;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.header_free_war;
	}

	@Override
	public final Object[] loadItems() {
		// The list always holds two entries: the attacker as row 0 and the defender as row 1. Both
		// are typed as IAllianceInfo, so one row layout binds either side.
		List<IAllianceInfo> list = new ArrayList<>(2);
		StartFreeWarEntity.Attacker attacker = ((StartFreeWarEntity) model).attacker;
		StartFreeWarEntity.Defender defender = ((StartFreeWarEntity) model).defender;
		list.add(attacker);
		list.add(defender);
		return list.toArray(new IAllianceInfo[2]);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.msg_alliance);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		((AllianceController) controller).setUpdateListener(this);
		super.onChildLayoutReady(view);
		// Cleared after the base setup has run. Taps in this view are handled by the avatar, name
		// and footer button click listeners instead.
		itemsEnabled = false;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.item_free_war;
	}

	@Override
	public final void bindItemView(View view, int position, Object data) {
		IAllianceInfo allianceInfo = (IAllianceInfo) data;
		URLImageView avatarImage = (URLImageView) view.findViewById(R.id.image);
		avatarImage.loadImage(allianceInfo.getAvatarURL(), getActivity(), true);
		// The alliance id is kept as the view tag on both the avatar and the name, so onClick can
		// read it back and open that alliance.
		avatarImage.setTag(allianceInfo.getId());
		avatarImage.setOnClickListener(this);

		TextView nameText = (TextView) view.findViewById(R.id.name);
		nameText.setTag(allianceInfo.getId());
		String name = allianceInfo.getName();
		SpannableString spannableName = new SpannableString(name);
		// The span covers the whole name, from 0 to name.length(), so the full name is underlined.
		spannableName.setSpan(new UnderlineSpan(), 0, name.length(), 0);
		nameText.setText(spannableName);
		nameText.setOnClickListener(this);

		TextView membersCountText = (TextView) view.findViewById(R.id.members_count);
		int membersCount = allianceInfo.getMembers();
		// The member count goes into the format string as an int, while points and military points
		// below are first turned into strings by NumberFormatter.
		membersCountText.setText(String.format(getStringRes(R.string.free_war_members_count), membersCount));

		TextView pointsText = (TextView) view.findViewById(R.id.points);
		String pointsString = NumberFormatter.formatObject(allianceInfo.getPoints());
		pointsText.setText(String.format(getStringRes(R.string.free_war_members_points), pointsString));

		TextView militaryPointsText = (TextView) view.findViewById(R.id.military_points);
		String militaryPointsString = NumberFormatter.formatObject(allianceInfo.getMilitaryPoints());
		militaryPointsText.setText(String.format(getStringRes(R.string.free_war_members_military_points), militaryPointsString));

		TextView statusText = (TextView) view.findViewById(R.id.status);
		int standings = allianceInfo.getStandings();
		Resources resources = getActivity().getResources();
		// The standing value is first mapped to a type, then turned into the coloured status text
		// shown for the alliance.
		statusText.setText(NameUtils.getStandingColor(NameUtils.getStandingType(standings, resources), standings, resources));
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		StartFreeWarEntity.Attacker attacker = ((StartFreeWarEntity) model).attacker;
		StartFreeWarEntity.Defender defender = ((StartFreeWarEntity) model).defender;
		String declareMessage = getStringRes(R.string.msg_alliance_war_declare_message);
		String attackerName = attacker.name;
		String defenderName = defender.name;
		// The format string gets the attacker name first and the defender name second.
		messageView.setText(String.format(declareMessage, attackerName, defenderName));
		// Passing false puts the declare button back in the footer, so every refresh shows the
		// button again.
		buildContent(false);
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(Object update, Bundle param) {
		// The loader is stopped for every result, including null; a null result does nothing else.
		stopLoader();
		if (update != null) {
			BaseEntity entity = (BaseEntity) update;
			showModelMessages(entity);

			// Only error-free results are handled, by their type: a confirmation shows the dialog,
			// a MessageEntity marks the declaration as done, and a RankingAlliancesDialogEntity
			// opens the alliance dialog. Other types are ignored after their messages are shown.
			if (!hasErrorMessage(entity)) {
				if (update instanceof ConfirmationMessageEntity) {
					ConfirmationMessageEntity confirmationEntity = (ConfirmationMessageEntity) update;
					String confirmationMessage = confirmationEntity.getConfirmMessage();
					showConfirmationMessage(confirmationMessage);
				} else if (update instanceof MessageEntity) {
					buildContent(true);
				} else if (update instanceof RankingAlliancesDialogEntity) {
					RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) update;
					WeldaTecController weldaTecController = (WeldaTecController) ControllerFactory.createController(AllianceDialog.class);
					// The hosting activity is cast to ControllerCallback, so an activity that does
					// not implement it throws ClassCastException here.
					weldaTecController.setCallback((Controller.ControllerCallback) getActivity());
					ConfigurableDialog dialog = DialogFactory.createModelControllerDialog(AllianceDialog.class, dialogEntity, weldaTecController, param, null);
					// When the alliance dialog closes, the loader is stopped and onTabStarted runs
					// again on this fragment.
					dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
						@Override
						public final void onClose() {
							stopLoader();
							FreeWarListView.this.onTabStarted();
						}
					});
					dialog.show(getFragmentManager(), "playerDialog");
				}
			}
		}
	}

	@Override
	public final void onDialogPrimary(ConfigurableDialog dialogFactory) {
		StartFreeWarEntity.Attacker attacker = ((StartFreeWarEntity) model).attacker;
		// The war is declared with the attacker's id, the same id that was used to request the
		// confirmation.
		int allianceId = attacker.id;
		((AllianceController) controller).declareWar(allianceId);
	}

	@Override
	public final void onHeaderInflated(View header) {
		messageView = (TextView) header.findViewById(R.id.tv_message);
	}

	private void buildContent(boolean update) {
		// The footer is cleared first, as StartFreeWarView.updateFooter does, so the done text
		// replaces the declare button.
		baseViewFooter.removeAllViews();
		// Holds the footer content: the declare button when update is false, or the single-line
		// done text when it is true.
		TwoColumnsLayout holder = new TwoColumnsLayout(getActivity());
		if (!update) {
			List<Button> buttons = new ArrayList<>();
			Button declareWar = new IOButton(getActivity());
			declareWar.setText(getStringRes(R.string.free_war_declare_war));
			declareWar.setOnClickListener(this);
			buttons.add(declareWar);
			holder.setViews(buttons);
		} else {
			List<TextView> text = new ArrayList<>();
			TextView message = new TextView(getActivity());
			message.setSingleLine();
			message.setText(getStringRes(R.string.free_war_declare_done));
			text.add(message);
			holder.setViews(text);
		}
		// The new holder is added to the footer and the footer is shown again.
		addFooterView(holder);
		showFooter();
		updateFooterVisibility();
	}

	@Override
	public void onClick(View v) {
		playSoundFx();
		// The declare button is the only Button that uses this listener. The name text and the
		// avatar fall through to the else branch.
		if (v instanceof Button) {
			StartFreeWarEntity.Attacker attacker = ((StartFreeWarEntity) model).attacker;
			int allianceId = attacker.id;
			((AllianceController) controller).requestConfirmationMsg(allianceId);
		} else {
			// The tag holds the alliance id set in bindItemView; ids of 0 or below open nothing.
			int allianceId = (Integer) v.getTag();
			if (allianceId > 0) {
				((AllianceController) controller).openAlliance(allianceId);
			}
		}
	}
}
