package org.pelrirel.android.v6.mvc.view.map.alliance.possessions;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.alliance.possessions.NpcController;
import org.pelrirel.android.v6.mvc.entity.map.alliance.possessions.NpcEntity;
import org.pelrirel.android.v6.util.NameUtils;

/**
 * Dialog for a neutral province. Annex, dormelix, attack and spy buttons are always listed, and each
 * is enabled only when its available action is granted. Bookmark is added only when allowed.
 */
public class NpcDialog extends EntityDialog<NpcEntity, NpcController> {

	private String subId;
	private int x;
	private int y;
	private String holdingId;

	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		params.putInt("title_txt_id", R.string.neutral_province);
		params.putInt("layout_r_id_scrollable",
				R.layout.view_map_rally_point_dialog);
		return params;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.dialog.EntityDialog#initView(android.view.
	 * View)
	 */
	@Override
	public void onDialogViewInflated(View dialogView) {
		final Bundle arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		// subId is the target for annex, spy and attacks. holdingId is used only for the bookmark.
		this.subId = arguments.getString("subId");
		this.holdingId = arguments.getString("holdingId");
		TextView tvX = (TextView) dialogView.findViewById(R.id.x);
		tvX.setText(String.valueOf(x));
		TextView tvY = (TextView) dialogView.findViewById(R.id.y);
		tvY.setText(String.valueOf(y));
		TextView tvDistance = (TextView) dialogView
				.findViewById(R.id.tvDistance);
		tvDistance.setText(String.valueOf(model.distance));
		TextView levelText = (TextView) dialogView.findViewById(R.id.allince);
		levelText.setText(getString(R.string.level));
		TextView tvLevel = (TextView) dialogView.findViewById(R.id.tvAlliance);
		tvLevel.setText(String.valueOf(model.level));
	}

	@Override
	public List<Button> getButtons() {
		// Button order is annex, dormelix, attack, spy, then optional bookmark. With no
		// availableActions, the four buttons stay disabled and there is no bookmark.
		ArrayList<Button> buttonsList = new ArrayList<Button>(5);
		Button annex = new Button(getActivity());
		annex.setEnabled(false);
		annex.setText(R.string.annex);
		annex.setId(-24);
		annex.setOnClickListener(this);
		buttonsList.add(annex);
		Button turnToVasal = new Button(getActivity());
		turnToVasal.setEnabled(false);
		turnToVasal.setText(R.string.turn_into_dormelix);
		turnToVasal.setId(-25);
		turnToVasal.setOnClickListener(this);
		buttonsList.add(turnToVasal);
		Button bAttack = new Button(getActivity());
		bAttack.setEnabled(false);
		bAttack.setText(R.string.alliance_possesions_attack);
		bAttack.setId(-18);
		bAttack.setOnClickListener(this);
		buttonsList.add(bAttack);
		Button spy = new Button(getActivity());
		spy.setEnabled(false);
		spy.setText(R.string.alliance_possesions_spy);
		spy.setId(-20);
		spy.setOnClickListener(this);
		buttonsList.add(spy);
		NpcEntity.AvailableActions availableActions = model
				.getAvailableActions();
		if (availableActions != null) {
			if (availableActions.canAddBookmark) {
				Button bBookmark = new Button(getActivity());
				bBookmark.setText(R.string.alliance_possesions_bookmark);
				bBookmark.setId(-15);
				bBookmark.setOnClickListener(this);
				buttonsList.add(bBookmark);
			}
			if (availableActions.canAnnex) {
				annex.setEnabled(true);
			}
			if (availableActions.canTurnIntoDormelix) {
				turnToVasal.setEnabled(true);
			}
			if (availableActions.canAttack) {
				bAttack.setEnabled(true);
			}
			if (availableActions.canSpy) {
				spy.setEnabled(true);
			}
		}
		return buttonsList;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.pelrirel.android.v6.dialog.EntityDialog#onClick(android.view
	 * .View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Turning into a dormelix goes through the attack screen with the dormelix arguments.
		case -25:
			controller.loadAttack(getTurnToDormelixParams());
			dismiss();
			break;
		case -24:
			controller.annex(subId, x, y);
			dismiss();
			break;
		case -20:
			// The spy request takes a numeric id, so subId is converted first.
			int iHoldingId = NameUtils.holdingIdToInt(subId);
			controller.loadSpyNPC(iHoldingId, x, y);
			dismiss();
			break;
		case -18:
			controller.loadAttack(getAttackParams());
			dismiss();
			break;

		case -15:
			controller.addBookmark(holdingId, x, y);
			dismiss();
			break;
		}
	}

	/**
	 * Builds on the dormelix bundle. Putting attack_type again replaces 3 with 1, and the
	 * dormelix/annex flag stays set.
	 */
	private Bundle getAttackParams() {
		Bundle args = getTurnToDormelixParams();
		args.putBoolean("attack_from_global_map_on_npc", true);
		args.putInt("attack_type", 1);
		return args;

	}

	/**
	 * Shared base for dormelix and attack: target, holding type and global-map origin.
	 */
	private Bundle getTurnToDormelixParams() {
		final Bundle bundle = new Bundle();
		bundle.putString("attack_target_id", subId);
		bundle.putInt("attack_holding_type", 7);
		bundle.putBoolean("attack_from_global_map", true);
		bundle.putBoolean("turn_into_dormelix_attack_annex", true);
		bundle.putInt("attack_type", 3);
		return bundle;
	}

}
