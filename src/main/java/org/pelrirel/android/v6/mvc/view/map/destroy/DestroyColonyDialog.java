/*
 * Shows the map dialog for destroying a colony holding. onContentCreated fills label/value rows
 * from the model: distance, points in red, population to return and where it goes, and travel
 * time, plus an optional governor bonus list. The terrain getters hand the same model's terrain
 * and special-resource data to AbstractTerrainDialog. The destroy button from getGlobalMapButtons
 * is handled in onClick, which either opens a confirmation dialog answered through onButtonClick
 * or calls the controller at once; holdingId must already be read in onContentCreated for either
 * path.
 */
package org.pelrirel.android.v6.mvc.view.map.destroy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.custom.adapter.ModifierListAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.GlobalMapButton;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.map.holdings.HoldingController;
import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.view.map.terrain.AbstractTerrainDialog;
import org.pelrirel.android.v6.mvc.view.misc.OtherSettingsView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;

public class DestroyColonyDialog extends
		AbstractTerrainDialog<DestroyColonyEntity, HoldingController> implements
		ConfigurableDialog.ButtonClickListener {

	/**
	 * Read from the "holdingId" argument in onContentCreated; both destroy paths pass it to the
	 * controller, so it stays null until content has been created.
	 */
	private String holdingId;

	@Override
	public final void onContentCreated(View dialogView) {
		super.onContentCreated(dialogView);
		holdingId = getArguments().getString("holdingId");
		DestroyColonyEntity.GovernorBonusesItem[] governorBonuses = model.governorBonuses;
		// A null or empty bonus array hides the whole governor info block instead of showing an
		// empty list; otherwise each item is rendered by a ModifierListAdapter wrapped in a
		// ViewProviderAdapter.
		if (governorBonuses == null || governorBonuses.length == 0) {
			dialogView.findViewById(
					R.id.map_destruct_colony_governonr_info_layout)
					.setVisibility(View.GONE);
		} else {
			((ListView) dialogView
					.findViewById(R.id.map_destruct_colony_governor_bonuses_list))
					.setAdapter(new ViewProviderAdapter(getActivity(),
							new ModifierListAdapter(getActivity()),
							governorBonuses));
		}

		bindLabelValue(dialogView.findViewById(R.id.map_destruct_colony_distance_layout), 
				R.string.distance,
				NumberFormatter.formatObject(model.distance));
		View pointsLayout = dialogView.findViewById(R.id.map_destruct_colony_points_layout);
		String pointsValue = NumberFormatter.formatObject(model.points);
		((TextView) pointsLayout.findViewById(R.id.value)).setTextColor(getResources().getColor(R.color.TextColorRed));
		bindLabelValue(pointsLayout, R.string.points, pointsValue);
		
		bindRowWithIcon(dialogView.findViewById(R.id.map_destruct_colony_population_to_return_layout),
				R.string.map_population_to_return,
				NumberFormatter.formatObject(model.populationToReturn), 
				R.drawable.img_res_population);
		
		bindLabelValue(dialogView.findViewById(R.id.map_destruct_colony_population_redirect_layout), 
				R.string.map_population_redirected_to, model.returnPopulationTo);
		bindRowWithIcon(dialogView.findViewById(R.id.map_destruct_colony_travelling_time_layout),
				R.string.map_travell_time,
				TimeUtils.formatDuration(model.travelTime, false), 
				R.drawable.img_clock_queue_bgr);
		
		TextView messageView = (TextView) dialogView.findViewById(R.id.map_destruct_colony_message);
		// Only the first message is shown, and when any message exists the superclass's button
		// container is hidden too; with no messages the view is set to GONE.
		if (model.hasMessages()) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(model.getMessages()[0].text);
			super.hideButtonsContainer();			
		} else {
			messageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills a row through bindLabelValue, then sets the background of its R.id.icon view, so the
	 * row layout must hold label, value and icon views.
	 */
	private void bindRowWithIcon(View view, int labelText, String strValue, int drawableResId) {
		bindLabelValue(view, labelText, strValue);
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		imageView.setBackgroundResource(drawableResId);
	}

	/**
	 * The row view must contain TextViews with ids label and value; labelText is a string resource
	 * id and strValue is shown as given.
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
		// The button's id 0x1a is the value onClick checks for.
		GlobalMapButton destroyButton = new GlobalMapButton(getActivity(),
				getString(R.string.map_my_holding_destroy_button), this, 0x1a);
		buttonsList.add(destroyButton);
		return buttonsList;
	}

	@Override
	public void onClick(View v) {
		// Only the destroy button's id is handled here, and every click, this one included, is
		// still passed to super.onClick afterwards.
		if (v.getId() == 0x1a) {
			// With confirmation on, the destroy call moves to onButtonClick; the tag given to show
			// must equal the "Confirm_Destroy" string that onButtonClick compares.
			if (OtherSettingsView.isConfirmationEnabled()) {
				ConfigurableDialog confirmDialog = DialogFactory
						.createConfirmationDialog(
								R.string.map_destroy_colony_confirmation, this);
				confirmDialog.resultArgs = getResultArgs();
				confirmDialog.show(getFragmentManager(), "Confirm_Destroy");
			} else {
				// Passes true as the third argument, as onButtonClick does, while the point
				// dialogs pass false.
				controller.destroyHolding(holdingId, model.destroyId, true);
			}
			// This dialog is dismissed in both branches, so the confirmation callback later uses
			// the holdingId and model still held by this instance.
			dismiss();
		}
		super.onClick(v);
	}

	@Override
	public final void onButtonClick(ConfigurableDialog dialog,
			Bundle resultArguments, int viewId) {
		// Acts only for the confirmation dialog opened in onClick, and only when it reports view
		// id 0x6f; any other button does nothing.
		if ("Confirm_Destroy".equals(dialog.getTag()) && viewId == 0x6f) {
			controller.destroyHolding(holdingId, model.destroyId, true);
		}
	}

	@Override
	public final Bundle getResultArgs() {
		// Adds destroyId to the fragment's own arguments bundle and returns that bundle, so the
		// result also carries holdingId and the other arguments.
		Bundle resultBundle = getArguments();
		resultBundle.putInt("destroyId", model.destroyId);
		return resultBundle;
	}

	@Override
	public final boolean hasSpecialResource() {
		return model.hasSpecialResourceBonus;
	}

	@Override
	public final String getSpecialResourceName() {
		// These getters read model.specialResource directly, so they need it set whenever they are
		// called.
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
		// Title, layout and a neutral button labelled with R.string.map_destroy, handed over as
		// init arguments.
		Bundle arg = new Bundle();
		arg.putInt("title_txt_id", R.string.map_colony_destruction);
		arg.putInt("layout_r_id", R.layout.dialog_map_destroy_colony);
		arg.putBoolean("neutral_btn", true);
		arg.putInt("neutral_btn_txt_id", R.string.map_destroy);
		return arg;
	}

}
