/*
 * Shows a two-row list of the attacking and defending alliances for a free war message, with a
 * header sentence naming both and a footer that holds either a declare-war button or a done
 * notice. A button click asks the controller for a confirmation text for the attacker's id. The
 * reply arrives in updateReceived and goes to showConfirmationMessage, and the positive-button
 * callback then calls declareWar with that same id. A MessageEntity reply swaps the footer to the
 * done notice. Clicking an avatar or underlined name reads the alliance id from the view's tag,
 * and a RankingAlliancesDialogEntity reply opens the alliance dialog.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.controller.map.GlobalMapController;
import org.pelrirel.android.v6.mvc.controller.messages.system.StartFreeWarController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingAllianceDialogController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.ConfirmationMessageEntity;
import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.IAlliance;
import org.pelrirel.android.v6.mvc.entity.messages.system.StartFreeWarEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractListView;
import org.pelrirel.android.v6.mvc.view.ranking.RankingAllianceDialog;
import org.pelrirel.android.v6.util.NameUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class StartFreeWarView extends
		AbstractListView<StartFreeWarEntity, StartFreeWarController, IAlliance>
		implements GlobalMapController.OnUpdateReceivedListener,
		View.OnClickListener {

	/**
	 * Set from the header layout in setListHeaderListeners, and updateHeader writes to it on every
	 * refresh.
	 */
	private TextView tvMessage;

	@Override
	public void onChildLayoutReady(View view) {
		// Registered before the base setup runs, so controller replies reach updateReceived from
		// the start.
		controller.setUpdateReceivedListener(this);
		super.onChildLayoutReady(view);
		disableDivider();
		// Whole rows are not selectable; clicks come only from the avatar and name listeners
		// attached in prepareAvatar and prepareName.
		setItemsEnabled(false);
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		updateHeader();
		// Passing false puts the declare-war button back on every refresh, so a done notice shown
		// earlier is replaced the next time the UI refreshes.
		updateFooter(false);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <E extends Serializable, C extends IOController> void updateReceived(
			Object update, Bundle param) {
		// The loader is stopped for every reply, including a null one.
		stopLoader();
		if (update != null) {
			// Every non-null update is cast to BaseEntity, so a reply of any other type would
			// throw ClassCastException here.
			BaseEntity entity = (BaseEntity) update;
			showModelMessages(entity);
			// Errors are shown by showModelMessages, and only error-free replies are dispatched by
			// type; a reply of any type not listed below is ignored.
			if (!hasError(entity)) {
				if (update instanceof ConfirmationMessageEntity) {
					ConfirmationMessageEntity confirmationEntity = (ConfirmationMessageEntity) update;
					String confirmationMessage = confirmationEntity
							.getConfirmMessage();
					showConfirmationMessage(confirmationMessage);
				} else if (update instanceof MessageEntity) {
					// Any error-free MessageEntity reply replaces the button with the done text.
					updateFooter(true);
				} else if (update instanceof RankingAlliancesDialogEntity) {
					RankingAlliancesDialogEntity dialogEntity = (RankingAlliancesDialogEntity) update;
					createAllianceDialog(dialogEntity, param);
				}
			}
		}
	}

	private void createAllianceDialog(RankingAlliancesDialogEntity update,
			Bundle param) {
		// The controller is built from the dialog class and cast, and the callback cast requires
		// the hosting activity to implement IOControllerCallback.
		RankingAllianceDialogController dialogController = (RankingAllianceDialogController) ControllerFactory
				.createController(RankingAllianceDialog.class);
		dialogController
				.setCallback((IOController.IOControllerCallback) getActivity());
		BaseDialog dialog = DialogFactory.createEntityDialog(
				RankingAllianceDialog.class, update, dialogController, param,
				null);
		// Dismissing the dialog stops the loader and re-enables the layout.
		dialog
				.addDismissListener(new BaseDialog.DialogDismissListener() {
					@Override
					public void onDismissed(DialogInterface dialog) {
						stopLoader();
						enableLayout();
					}
				});
		dialog.show(getFragmentManager(), "playerDialog");
	}

	@Override
	protected void confirmDialogPositiveButton(BaseDialog dialogFactory) {
		// Uses the same attacker id that onClick sent when it asked for the confirmation text.
		StartFreeWarEntity.Attacker attacker = model.getAttacker();
		int allianceId = attacker.getId();
		controller.declareWar(allianceId);
	}

	private void updateFooter(boolean update) {
		// The footer is rebuilt from scratch on every call, so clearing it first keeps a second
		// button or notice from stacking.
		baseViewFooter.removeAllViews();

		TwoColumnsLayout holder = new TwoColumnsLayout(getActivity());
		if (!update) {
			List<Button> buttons = new ArrayList<Button>();
			Button declareWar = new Button(getActivity());
			declareWar.setText(getStringRes(R.string.free_war_declare_war));
			declareWar.setOnClickListener(this);
			buttons.add(declareWar);
			holder.setViews(buttons);
		} else {
			List<TextView> text = new ArrayList<TextView>();
			TextView message = new TextView(getActivity());
			message.setSingleLine();
			message.setText(getStringRes(R.string.free_war_declare_done));
			text.add(message);
			holder.setViews(text);
		}
		baseViewFooter.addView(holder);
		showFooter();
	}

	@Override
	public void onClick(View v) {
		// Only the footer control is a Button; the avatar and name views fall to the else branch.
		if (v instanceof Button) {
			StartFreeWarEntity.Attacker attacker = model.getAttacker();
			int allianceId = attacker.getId();
			controller.getConfirmationMsg(allianceId);
		} else {
			// Unboxes the Integer tag set in prepareAvatar or prepareName; a clicked view without
			// a tag would throw NullPointerException.
			int allianceId = (Integer) v.getTag();
			controller.openAllianceInfo(allianceId);
		}

	}

	private void updateHeader() {
		StartFreeWarEntity.Attacker agressor = model.getAttacker();
		StartFreeWarEntity.Defender defender = model.getDefender();
		String message = getStringRes(R.string.msg_alliance_war_declare_message);
		String attName = agressor.getName();
		String defName = defender.getName();
		// The format string receives the attacker name as its first argument and the defender name
		// as its second.
		tvMessage.setText(String.format(message, attName, defName));

	}

	@Override
	protected void prepareItem(View view, int position, IAlliance item) {
		prepareAvatar(view, item, position);
		prepareName(view, item, position);
		prepareCounts(view, item);
		prepareNetPoints(view, item);
		prepareMilitaryPoints(view, item);
		prepareStatus(view, item);

	}

	private void prepareAvatar(View view, IAlliance item, int position) {
		URLImageView allianceImage = (URLImageView) view
				.findViewById(R.id.image);
		String avatarURL = item.getAvatarURL();
		// Picasso loads the avatar asynchronously into the image view.
		Picasso.get().load(avatarURL).into(allianceImage);
		int allianceId = item.getId();
		// The id stored as a tag is what onClick reads to open alliance info.
		allianceImage.setTag(allianceId);
		allianceImage.setOnClickListener(this);
	}

	private void prepareName(View view, IAlliance item, int position) {
		TextView allianceName = (TextView) view.findViewById(R.id.name);
		int allianceId = item.getId();
		allianceName.setTag(allianceId);
		String name = item.getName();
		SpannableString content = new SpannableString(name);
		// The underline covers the whole name, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, name.length(), 0);
		allianceName.setText(content);
		allianceName.setOnClickListener(this);
	}

	private void prepareCounts(View view, IAlliance item) {
		TextView allianceMemberCount = (TextView) view
				.findViewById(R.id.members_count);
		int membersCount = item.getMembers();
		String membersSuffix = getStringRes(R.string.free_war_members_count);
		allianceMemberCount.setText(String.format(membersSuffix, membersCount));
	}

	private void prepareNetPoints(View view, IAlliance item) {
		TextView alliancePoints = (TextView) view.findViewById(R.id.points);
		// The points are formatted first and then inserted into the localized template as a
		// string.
		String points = NumberFormatter.formatObject(item.getPoints());
		String pointsSuffix = getStringRes(R.string.free_war_members_points);
		alliancePoints.setText(String.format(pointsSuffix, points));
	}

	private void prepareMilitaryPoints(View view, IAlliance item) {
		TextView allianceMilitaryPoints = (TextView) view
				.findViewById(R.id.military_points);
		String militaryPoints = NumberFormatter.formatObject(item
				.getMilitaryPoints());
		String militaryPointsSuffix = getStringRes(R.string.free_war_members_military_points);
		allianceMilitaryPoints.setText(String.format(militaryPointsSuffix,
				militaryPoints));
	}

	private void prepareStatus(View view, IAlliance item) {
		TextView allianceStatus = (TextView) view.findViewById(R.id.status);
		int standingType = item.getStandings();
		Resources resources = getActivity().getResources();
		// The standing label is resolved from the type and then coloured using the same type.
		String standing = NameUtils.getStandingType(standingType, resources);
		Spanned status = NameUtils.getStandingColor(standing, standingType,
				resources);
		allianceStatus.setText(status);
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_free_war;
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.item_free_war;
	}

	@Override
	protected void setListHeaderListeners(View view) {
		tvMessage = (TextView) view.findViewById(R.id.tv_message);
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.msg_alliance);
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	protected IAlliance[] getItems() {
		// Row 0 is the attacker and row 1 the defender, so the list always has exactly these two
		// rows.
		List<IAlliance> items = new ArrayList<>(2);
		StartFreeWarEntity.Attacker attacker = model.getAttacker();
		StartFreeWarEntity.Defender defender = model.getDefender();
		items.add(attacker);
		items.add(defender);
		return items.toArray(new IAlliance[2]);
	}
}
