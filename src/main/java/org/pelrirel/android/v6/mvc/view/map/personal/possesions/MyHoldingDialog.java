/*
 * Shows one of the player's own holdings in the terrain dialog layout. The terrain description is
 * hidden, coordinates and distance are filled in, and the title is built from the holding type
 * name and number. The dialog reports the special resource, no terrain type and no bonuses. x, y,
 * id and holdingType are filled only by initParams, which getButtons calls, yet initDistance and
 * onClick read them too. getButtons offers "go there" and, for some types, "destroy". onClick
 * visits the holding or opens the matching destroy confirmation, then dismisses.
 */
package org.pelrirel.android.v6.mvc.view.map.personal.possesions;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.mvc.controller.map.personal.possesions.MyHoldingDialogController;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.MyHoldingDialogEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.TerrainBonusesAbstractDialog;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.NumberUtils;

public class MyHoldingDialog extends
		TerrainBonusesAbstractDialog<MyHoldingDialogEntity, MyHoldingDialogController> {

	/**
	 * These are assigned only in initParams, which runs from getButtons.
	 */
	private int x;
	private int y;
	private String id;
	private int holdingType;

	@Override
	protected void initView(View dialogView) {
		initDistance(dialogView);
		hideTerrainDescription(dialogView);
		// This local String is the model's type name and hides the int field of the same name.
		String holdingType = model.getHoldingType();
		int number = model.getHoldingNumber();
		String dialogTitle;
		// Where the locale needs it, the number comes first. For number 2 and type name "Colony"
		// the title is "2 Colony" instead of "Colony 2".
		if (CustomLocaleUtil.shouldSwitchPattern()) {
			dialogTitle = CustomLocaleUtil.formatWithLocale("%s %s", number, holdingType);
		} else {
			dialogTitle = CustomLocaleUtil.formatWithLocale("%s %s", holdingType, number);
		}
		setDialogTitle(dialogTitle);

		// The subclass fills its own views first and then lets the terrain base class finish the
		// setup.
		super.initView(dialogView);
	}

	// colony, military point or commercial point
	private boolean canDestroy() {
		// Only these three type codes get a destroy button. Any other type gets only the go-there
		// button.
		return holdingType == 3 || holdingType == 5
				|| holdingType == 4;
	}

	private void hideTerrainDescription(View dialogView) {
		dialogView.findViewById(R.id.terrain_description_layout).setVisibility(View.GONE);
	}

	private void initParams() {
		Bundle arguments = getArguments();
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		id = arguments.getString("holdingId");
		holdingType = arguments.getInt("holdingType");
	}

	private void initDistance(View dialogView) {
		TextView terrainXTxtV = ((TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_x));
		terrainXTxtV.setText(String.valueOf(x));
		TextView terrainYTxtV = ((TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_y));
		terrainYTxtV.setText(String.valueOf(y));
		TextView distanceLblTxtV = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_distance_lbl);
		distanceLblTxtV
				.setText(getStringRes(R.string.map_terrain_popup_distance_lbl));
		TextView distanceTxtV = ((TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_distance));

		int distanceInt = model.getDistance();
		// A zero distance hides both the value and its label. INVISIBLE keeps their space in the
		// layout.
		if (distanceInt == 0) {
			distanceTxtV.setVisibility(View.INVISIBLE);
			distanceLblTxtV.setVisibility(View.INVISIBLE);
		} else {
			String distance = NumberFormatter.formatObject(distanceInt);
			distanceTxtV.setText(distance);
		}

	}

	@Override
	public boolean getHasSpecialResource() {
		// The name and description getters below use the resource without a null check, so they
		// rely on this being true.
		return model.getSpecialResource() != null;
	}

	@Override
	public String getSpecialResourceName() {
		MyHoldingDialogEntity.SpecialResource specialResource = model.getSpecialResource();
		return specialResource.getName();
	}

	@Override
	public String getSpecialResourceDescription() {
		MyHoldingDialogEntity.SpecialResource specialResource = model.getSpecialResource();
		return specialResource.getDescription();
	}

	@Override
	public String getTerrainType() {
		// An own holding reports an empty terrain type and a zero-length bonus array, so no
		// bonuses are listed.
		return "";
	}

	@Override
	public ITerrainBonus[] getTerrainBonuses() {
		return new ITerrainBonus[0];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected List<Button> getButtons() {
		// Reads the arguments here, so x, y, id and holdingType are set before canDestroy and
		// onClick use them.
		initParams();
		// The capacity matches the most buttons this method can add: go there and destroy.
		ArrayList<Button> buttonsList = new ArrayList<>(2);

		Button goThereButton = new Button(getActivity());
		// -19 is the id onClick matches for visiting the holding.
		goThereButton.setId(-19);
		goThereButton.setText(getStringRes(R.string.map_my_holding_go_there_button));
		buttonsList.add(goThereButton);

		if (canDestroy()) {
			Button destroyButton = new Button(getActivity());
			destroyButton.setId(-26);
			destroyButton.setText(getStringRes(R.string.map_my_holding_destroy_button));
			buttonsList.add(destroyButton);
		}
		return buttonsList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Bundle getInitParams() {
		Bundle params = new Bundle();
		params.putInt("title_txt_id", R.string.map_terrain_popup_title);
		params.putInt("layout_r_id", R.layout.dialog_map_terrain);
		return params;
	}

	@Override
	public Bundle getResult() {
		// Hands back the same arguments bundle the dialog was created with.
		return getArguments();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case -19:
				controller.visitHolding(id, 1);
				dismiss();
				break;
			case -26:
				// Each destroyable type opens its own confirmation with the id and coordinates. A
				// type outside 3, 4 and 5 opens nothing but still dismisses.
				switch (holdingType) {
					case 3:
						controller.showDestroyColonyDialog(id, x, y);
						break;
					case 4:
						controller.showDestroyCommersialPointDialog(id, x, y);
						break;
					case 5:
						controller.showDestroyMilitaryPointDialog(id, x, y);
						break;
				}
				dismiss();
				// Only the destroy click is passed on to the base class, and only after
				// dismissing.
				super.onClick(v);
				break;
			default:
				break;
		}
	}

}
