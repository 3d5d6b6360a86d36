/*
 * Builds the map dialog for destroying a military point, using the same layout as the commercial
 * point dialog. onContentCreated binds distance and red points rows and shows the first model
 * message if there is one. It reports no special resource, with null or zero getters, and gives
 * only the terrain type and bonuses to AbstractTerrainDialog. The destroy button is handled in
 * onClick, which opens a confirmation dialog tagged "Confirm_Destroy" or calls the controller at
 * once; onButtonClick makes the call once confirmed.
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
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.AbstractTerrainDialog;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.util.NumberFormatter;

public class DestroyMilitaryPointDialog extends
		AbstractTerrainDialog<DestroyMilitaryPointEntity, HoldingController>
		implements ConfigurableDialog.ButtonClickListener {

	/**
	 * Set from the "holdingId" argument in onContentCreated and used by both destroy paths.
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
		
		TextView messageView = (TextView) dialogView.findViewById(R.id.message);
		// With messages, only the first one is shown and the superclass's button container is
		// hidden; otherwise the view's visibility is left as the layout defines it.
		if (model.hasMessages()) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(model.getMessages()[0].text);
			super.hideButtonsContainer();
		}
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
	public final Bundle getResultArgs() {
		// Adds destroyId to the fragment's own arguments bundle and returns it, so holdingId comes
		// along too.
		Bundle resultBundle = getArguments();
		resultBundle.putInt("destroyId", model.destroyId);
		return resultBundle;
	}

	@Override
	public final boolean hasSpecialResource() {
		// Military points never report a special resource: this returns false, and the name, id
		// and description getters return null, 0 and null.
		return false;
	}

	@Override
	public final String getSpecialResourceName() {
		return null;
	}

	@Override
	public final int getSpecialResourceNameId() {
		return 0;
	}

	@Override
	public final String getSpecialResourceDescription() {
		return null;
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
		// Title, shared layout and a neutral button labelled with R.string.map_destroy.
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id", R.string.map_millitary_point_destruction);
		arg.putInt("layout_r_id",
				R.layout.dialog_map_destroy_millatry_and_commersial_points);
		arg.putBoolean("neutral_btn", true);
		arg.putInt("neutral_btn_txt_id", R.string.map_destroy);
		return arg;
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
	public void onClick(final View v) {
		// Only the destroy id is handled here; every click still reaches super.onClick afterwards.
		if (v.getId() == 0x1a) {
			if (OtherSettingsView.isConfirmationEnabled()) {
				ConfigurableDialog confirmDialog = DialogFactory
						.createConfirmationDialog(
								R.string.map_destroy_military_point_confirmation,
								this);
				confirmDialog.resultArgs = getResultArgs();
				// The tag "Confirm_Destroy" must equal the string compared in onButtonClick.
				confirmDialog.show(getFragmentManager(), "Confirm_Destroy");
			} else {
				// Passes false as the third argument; the dialog is dismissed in both branches, so
				// the confirmation callback uses this instance's fields.
				controller.destroyHolding(holdingId, model.destroyId, false);
			}
			dismiss();
		}
		super.onClick(v);
	}

	@Override
	public final void onButtonClick(final ConfigurableDialog dialog,
			final Bundle resultArguments, final int viewId) {
		// Only the "Confirm_Destroy" dialog that reports view id 0x6f runs the destroy.
		if ("Confirm_Destroy".equals(dialog.getTag()) && viewId == 0x6f) {
			controller.destroyHolding(holdingId, model.destroyId, false);
		}
	}
}
