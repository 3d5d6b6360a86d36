/*
 * Shows the annex screen for a holding and turns button taps into controller calls.
 * onChildLayoutReady copies the coordinates, terrain, modifier and special-resource ids, the
 * holding type and the holding id out of params, and wires both buttons to this listener.
 * onRefreshUi then sets the title and, when the model has holding info, fills both descriptions
 * and the four required-resource counts. After such a refresh, the peaceful button stays enabled
 * only if every available count covers its required count. A peaceful tap asks the controller to
 * annex with params flagged is_peacefully, while a force tap opens the command center for an
 * attack.
 */
package org.pelrirel.android.v6.mvc.view.map.annex.province;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexCityEntity.HoldingInfo;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Annex screen for a holding of type 6 (dormelix) or 7 (NPC). It offers a paid peaceful annex or an
 * attack through the command center.
 */
public class AnnexCityView extends AbstractView<AnnexCityEntity, AnnexController> implements View.OnClickListener {
	/**
	 * Read once in initParams. handleAnnex dispatches on it, so taps do nothing for any value
	 * other than 6 or 7.
	 */
	private int holdingType;
	/**
	 * Keyed by count view id. It holds each count's original text colors so that a count shown in
	 * red can go back to its layout color once the resources suffice.
	 */
	private final SparseArray<ColorStateList> defaultCountColors = new SparseArray<ColorStateList>();

	/**
	 * Copied from params by initParams. Coordinates and the terrain, modifier and special-resource
	 * ids go into every controller call, but id goes only to the attack path.
	 */
	private String id;
	private int x;
	private int y;
	private int terrainId;
	private int modifierId;
	private int specialResourceId;

	private View resourcesLayout;
	private TextView annexPeacefullyMessage;
	private Button annexPeacefullyButt;
	private TextView annexByForceMessage;

	@Override
	public void onChildLayoutReady(View view) {
		initParams();
		initAnnexByForce(view);
		initAnnexPeacefully(view);
		resourcesLayout = view.findViewById(R.id.resources_layout);
	}

	private void setTitle() {
		// Reads holdingType from params again instead of using the field; any value other than 6
		// or 7 throws, so every refresh fails for other types.
		int holdingType = params.getInt("holdingType");
		String title;
		if (holdingType == 6) {
			title = getStringRes(R.string.map_annex_vasal_view_title);
		} else if (holdingType == 7) {
			title = getStringRes(R.string.map_annex_npc_view_title);
		} else {
			throw new RuntimeException("AnnexCityView invalid holding type");
		}
		super.setTitle(title);
	}

	private void initAnnexPeacefully(View view) {
		TextView annexByPeaceTitle = (TextView) view.findViewById(R.id.annex_peacefully_title);
		annexByPeaceTitle.setText(getStringRes(R.string.map_annex_peacefully));
		annexPeacefullyMessage = (TextView) view.findViewById(R.id.annex_peacefully_message);

		annexPeacefullyButt = (Button) view.findViewById(R.id.annex_peacefully_button);
		annexPeacefullyButt.setText(getStringRes(R.string.map_pay_to_annex_button));
		annexPeacefullyButt.setOnClickListener(this);
	}

	private void initAnnexByForce(View view) {
		TextView annexByForceTitle = (TextView) view.findViewById(R.id.annex_by_force_title);
		annexByForceTitle.setText(getStringRes(R.string.map_annex_by_force));
		annexByForceMessage = (TextView) view.findViewById(R.id.annex_by_force_message);

		Button annexByForceButt = (Button) view.findViewById(R.id.annex_by_force_button);
		annexByForceButt.setText(getStringRes(R.string.map_attack_to_annex_button));
		annexByForceButt.setOnClickListener(this);
	}

	@Override
	public void onRefreshUi() {
		setTitle();

		// With no holding info yet, only the title changes; the descriptions, counts and button
		// keep their earlier state.
		HoldingInfo info = model.getHoldingInfo();
		if (info != null) {
			updateAnnexByForce(info);
			updateResources(info);
			updateAnnexPeacefully(info);
		}
	}

	private void updateAnnexPeacefully(HoldingInfo info) {
		annexPeacefullyMessage.setText(info.getAnnexPeacefullyDescription());
	}

	private void updateAnnexByForce(HoldingInfo info) {
		annexByForceMessage.setText(info.getAnnexByForceDescription());
	}

	private void updateResources(HoldingInfo info) {
		HoldingInfo.AvailableResources availableResources = info.getAvailableResources();
		HoldingInfo.RequiredResources requiredResources = info.getRequiredResources();
		// Example: with 50 wood against 80 needed, the button ends disabled and the wood count
		// red. A later refresh with 100 wood leaves the button enabled, as long as stone, iron and
		// gold also suffice.
		annexPeacefullyButt.setEnabled(true);
		setResourceValue(R.id.wood_count, availableResources.getWood(), requiredResources.getWood());
		setResourceValue(R.id.stone_count, availableResources.getStone(), requiredResources.getStone());
		setResourceValue(R.id.iron_count, availableResources.getIron(), requiredResources.getIron());
		setResourceValue(R.id.gold_count, availableResources.getGold(), requiredResources.getGold());
	}

	/**
	 * Colors the count red on a shortfall and otherwise restores the saved color. It always
	 * displays the needed amount, not the available one, formatted by NumberUtils.formatCompact.
	 */
	private void setResourceValue(int resCountTextViewRId, long availableResValue, long neededResValue) {
		final TextView resCountTxtV = (TextView) resourcesLayout.findViewById(resCountTextViewRId);
		// Saved before the first recoloring, so the stored colors are the layout's own.
		if (defaultCountColors.get(resCountTextViewRId) == null) {
			defaultCountColors.put(resCountTextViewRId, resCountTxtV.getTextColors());
		}
		// A single shortfall disables the peaceful button; updateResources enables it again first.
		if (availableResValue < neededResValue) {
			resCountTxtV.setTextColor(getResources().getColor(R.color.TextColorRed));
			annexPeacefullyButt.setEnabled(false);
		} else {
			resCountTxtV.setTextColor(defaultCountColors.get(resCountTextViewRId));
		}

		String resCountStr = NumberUtils.formatCompact(neededResValue);
		resCountTxtV.setText(resCountStr);
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public int getViewId() {
		return R.layout.view_map_annex_npc;
	}

	@Override
	public void onClick(View v) {
		// Taps on any other view are ignored.
		if (v.getId() == R.id.annex_by_force_button) {
			boolean isPeacefully = false;
			handleAnnex(isPeacefully);
		} else if (v.getId() == R.id.annex_peacefully_button) {
			boolean isPeacefully = true;
			handleAnnex(isPeacefully);
		}
	}

	private void handleAnnex(boolean isPeacefully) {
		switch (holdingType) {
		case 6: {
			annexDormelix(isPeacefully);
			break;
		}
		case 7: {
			annexNPC(isPeacefully);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The params bundle is flagged here even on the attack path, where it is not passed on.
	 */
	private void annexDormelix(boolean isPeacefully) {
		Bundle params = createParams(isPeacefully);
		if (isPeacefully) {
			controller.annexDormelix(x, y, modifierId, terrainId, specialResourceId, params);
		} else {
			controller.openCommandCenterForAttack(id, holdingType, x, y, modifierId, terrainId, specialResourceId);
		}
	}

	/**
	 * Unlike the dormelix path, the bundle is flagged only for a peaceful annex.
	 */
	private void annexNPC(boolean isPeacefully) {
		if (isPeacefully) {
			Bundle params = createParams(isPeacefully);
			controller.annexNPC(x, y, modifierId, terrainId, specialResourceId, params);
		} else {
			controller.openCommandCenterForAttack(id, holdingType, x, y, modifierId, terrainId, specialResourceId);
		}
	}

	/**
	 * Writes into this view's own params bundle and returns that same object, so the is_peacefully
	 * flag stays in it for later reads.
	 */
	private Bundle createParams(boolean isPeacefully) {
		Bundle params = this.params;
		params.putBoolean("is_peacefully", isPeacefully);

		return params;
	}

	/**
	 * By Bundle's defaults, a missing int key reads as 0 and a missing holdingId reads as null.
	 */
	private void initParams() {
		x = params.getInt("x");
		y = params.getInt("y");
		terrainId = params.getInt("terrainId");
		modifierId = params.getInt("modifierId");
		specialResourceId = params.getInt("specialResourceId");
		holdingType = params.getInt("holdingType");
		id = params.getString("holdingId");
	}
}
