/*
 * Shows a holding that is still under construction, with its coordinates, distance and an info
 * text from the model. The arguments are read before the base class inflates the view. The view is
 * then filled, so x, y, id and holdingType are ready for both display and clicks. The dialog's
 * neutral button is labelled destroy. Pressing it opens the destroy confirmation that matches the
 * holding type, closes this dialog, and every click is then passed on to the base class.
 */
package org.pelrirel.android.v6.mvc.view.map.personal.possesions;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.EntityDialog;
import org.pelrirel.android.v6.mvc.controller.map.personal.possesions.MyHoldingDialogController;
import org.pelrirel.android.v6.mvc.entity.map.personal.possesion.UnderConstructionEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class UnderConstructionDialog extends
		EntityDialog<UnderConstructionEntity, MyHoldingDialogController> {

	/**
	 * Map coordinates of the holding, taken from the arguments.
	 */
	private int x, y;
	private String id;
	private int holdingType;

	@Override
	public void onDialogViewInflated(View dialogView) {
		// The arguments must be read first, since the setters below and onClick use these fields.
		initParams();
		super.onDialogViewInflated(dialogView);
		setTerrainCoordinates(dialogView);
		setTerrainDistance(dialogView);
		setUnderConstructionInfo(dialogView);

	}

	private void initParams() {
		Bundle arguments = getArguments();
		id = arguments.getString("holdingId");
		x = arguments.getInt("x");
		y = arguments.getInt("y");
		holdingType = arguments.getInt("holdingType");
	}

	private void setUnderConstructionInfo(View dialogView) {
		TextView message = (TextView) dialogView
				.findViewById(R.id.map_under_construction_info);
		// The info text comes straight from the model without any formatting.
		String underConstructionInfo = model.getInfo();
		message.setText(underConstructionInfo);
	}

	private void setTerrainCoordinates(View dialogView) {
		TextView x_TxtView = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_x);
		// Coordinates are printed as raw integers, while the distance goes through
		// NumberFormatter.
		x_TxtView.setText(String.valueOf(x));
		TextView y_TxtView = ((TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_y));
		y_TxtView.setText(String.valueOf(y));
	}

	private void setTerrainDistance(View dialogView) {
		TextView distanceTxtview = (TextView) dialogView
				.findViewById(R.id.map_terrain_txt_v_distance);
		// Shown even when 0, unlike the own-holding dialog, which hides a zero distance.
		String distance = NumberFormatter.formatObject(model.getDistance());
		distanceTxtview.setText(distance);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Bundle getInitParams() {
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id",
				R.string.map_under_construction_title);
		arg.putInt("layout_r_id",
				R.layout.dialog_map_under_construction);
		// Turns on a neutral button with a destroy label. onClick recognizes it by id -3.
		arg.putBoolean("neutral_btn", true);
		arg.putInt("neutral_btn_txt_id", R.string.map_destroy);
		return arg;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// neutral (destroy) button
		if (viewId == -3) {
			// Type codes 3, 4 and 5 each open their own destroy confirmation. Any other type opens
			// nothing, but the dialog is still dismissed.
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
		}
		// Runs for every click, including the destroy click after dismiss, so the base class
		// handles the standard buttons.
		super.onClick(v);
	}
}
