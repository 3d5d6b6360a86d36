/*
 * Builds the map dialog for destroying a commercial point. onContentCreated fills the distance row
 * and a red points row from the model, and the terrain getters give the model's terrain type,
 * bonuses and special resource to AbstractTerrainDialog. The destroy button from
 * getGlobalMapButtons is handled in onClick, which either opens a confirmation dialog tagged
 * "confirm_destroy" or calls the controller directly; onButtonClick makes the call once confirmed.
 * Both paths pass holdingId, which is read in onContentCreated.
 */
package org.pelrirel.android.v6.mvc.view.map.destroy;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.map.holdings.HoldingController;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyCommersialPointEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.AbstractTerrainDialog;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.util.NumberFormatter;

public class DestroyCommercialPointDialog extends
		AbstractTerrainDialog<DestroyCommersialPointEntity, HoldingController>
		implements ConfigurableDialog.ButtonClickListener {

	/**
	 * Set from the "holdingId" argument in onContentCreated and passed to destroyHolding on both
	 * destroy paths.
	 */
	private String holdingId;

	@Override
	public final void onContentCreated(View dialogView) {
		super.onContentCreated(dialogView);
		holdingId = getArguments().getString("holdingId");
		bindLabelValue(
				dialogView.findViewById(R.id.distance_layout),
				R.string.distance,
				NumberFormatter
						.formatObject(model.distance));

		View pointsLayout = dialogView.findViewById(R.id.points_layout);
		String pointsValue = NumberFormatter.formatObject(model.points);
		((TextView) pointsLayout.findViewById(R.id.value)).setTextColor(getResources().getColor(R.color.TextColorRed));
		bindLabelValue(pointsLayout, R.string.points,
				pointsValue);
	}

	/**
	 * The row view must contain TextViews with ids label and value; labelText is a string resource
	 * id.
	 */
	private static void bindLabelValue(View view, int labelText,
			String strValue) {
		TextView label = (TextView) view.findViewById(R.id.label);
		label.setText(labelText);
		TextView value = (TextView) view.findViewById(R.id.value);
		value.setText(strValue);
	}

	@Override
	public final List<GlobalMapButton> getGlobalMapButtons() {
		List<GlobalMapButton> buttonsList = new ArrayList<GlobalMapButton>();
		// onClick matches this button by its id 0x1a.
		GlobalMapButton destroyButton = new GlobalMapButton(getActivity(),
				getString(R.string.map_my_holding_destroy_button), this, 0x1a);
		buttonsList.add(destroyButton);
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 0x1a) {
			if (OtherSettingsView.isConfirmationEnabled()) {
				ConfigurableDialog confirmDialog = DialogFactory
						.createConfirmationDialog(
								R.string.map_destroy_commersial_point_confirmation,
								this);
				confirmDialog.resultArgs = getResultArgs();
				// The lowercase tag "confirm_destroy" must match the string onButtonClick
				// compares, or the confirmed destroy never runs.
				confirmDialog.show(getFragmentManager(), "confirm_destroy");
			} else {
				// Passes false as the third argument, the same as the confirmed path.
				controller.destroyHolding(holdingId, model.destroyId, false);
			}

			// Dismissed in both branches; the confirmation callback then uses this instance's
			// holdingId and model.
			dismiss();
		}
		super.onClick(v);
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog,
			Bundle resultArguments, int viewId) {
		// Only the dialog tagged "confirm_destroy" that reports view id 0x6f triggers the destroy.
		if ("confirm_destroy".equals(dialog.getTag()) && viewId == 0x6f) {
			controller.destroyHolding(holdingId, model.destroyId, false);
		}
	}

	@Override
	public final Bundle getResultArgs() {
		// Builds a new bundle holding only holdingId, read again from the arguments rather than
		// from the field.
		Bundle resultBundle = new Bundle();
		String holdingId = getArguments().getString("holdingId");
		resultBundle.putString("holdingId", holdingId);
		return resultBundle;
	}

	@Override
	public final boolean hasSpecialResource() {
		// The entity's hasSpecialTerrainBonus flag answers the special-resource question here.
		return model.hasSpecialTerrainBonus;
	}

	@Override
	public final String getSpecialResourceName() {
		// Reads model.specialResource directly, as the next two getters do.
		return model.specialResource.getName();
	}

	@Override
	public final int getSpecialResourceNameId() {
		return model.specialResource.specialResourceNameId;
	}

	@Override
	public final String getSpecialResourceDescription() {
		return model.specialResource.getDescription();
	}

	@Override
	public final String getTerrainType() {
		return model.terrainType;
	}

	@Override
	public final Labeled[] getTerrainBonuses() {
		return model.terrainBonuses;
	}

	@Override
	public final Bundle getInitArguments() {
		// Shares its layout with the military point dialog; the neutral button carries the destroy
		// label.
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id", R.string.map_destroy_commersial_point);
		arg.putInt("layout_r_id",
				R.layout.dialog_map_destroy_millatry_and_commersial_points);
		arg.putBoolean("neutral_btn", true);
		arg.putInt("neutral_btn_txt_id", R.string.map_destroy);
		return arg;
	}

}
