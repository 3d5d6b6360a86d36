/*
 * Renders the colony-foundation screen on top of AnnexResourcesView, with rows for distance,
 * fromDistance, travel time, foundation time and free population, plus a footer holding Found and
 * Cancel buttons. onChildLayoutReady must run before onRefreshUi, because it caches the row views
 * and the default population text colors and creates actionButton. onRefreshUi fills the rows from
 * the model and disables Found when the required free population exceeds the free population.
 * onClick sends the coordinates and ids from params to controller.foundColony, or closes the view.
 * The remaining overrides feed the base view's special-resource and terrain section straight from
 * the model.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ResourceAmounts;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.AnnexResourcesView;
import org.pelrirel.android.v6.util.UIUtils;
import org.pelrirel.android.v6.util.TimeUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class FoundColonyView extends AnnexResourcesView<FoundColonyEntity, FoundColonyController> implements View.OnClickListener {
	
	private View distanceLayout;
	private View fromDistanceLayout;
	private View travelTimeLayout;
	private View foundationTimeLayout;
	private View populationCountLayout;
	private TextView requiredPopulationText;
	/**
	 * Captured before any red is applied, so onRefreshUi can restore the original colors once the
	 * population suffices again.
	 */
	private ColorStateList populationCountDefaultColors;
	
	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_found_colony_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_map_found_colony;
	}
	
	/**
	 * Reports the footer as disabled, yet onChildLayoutReady still makes baseViewFooter visible
	 * and fills it itself.
	 */
	protected final boolean isFooterEnabled() {
		return false;
	}
	
	@Override
	public final void onChildLayoutReady(View mainView) {
		super.onChildLayoutReady(mainView);
		distanceLayout = mainView.findViewById(R.id.distance_layout);
		fromDistanceLayout = mainView.findViewById(R.id.from_distance_layout);
		travelTimeLayout = mainView.findViewById(R.id.traveling_time_layout);
		foundationTimeLayout = mainView.findViewById(R.id.foundation_time_layout);
		populationCountLayout = mainView.findViewById(R.id.population_count_layout);
		populationCountDefaultColors = ((TextView) populationCountLayout.findViewById(R.id.value)).getTextColors();
		requiredPopulationText = (TextView) mainView.findViewById(R.id.found_colony_required_population_value);
		// The two buttons go into a TwoColumnsLayout in list order, Found first and Cancel second.
		TwoColumnsLayout layout = new TwoColumnsLayout(getActivity());
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(layout);
		List<View> viewList = new ArrayList<View>(2);
		// Footer buttons use fixed ids that onClick switches on
		actionButton = new IOButton(getActivity());
		// Id 11 marks Found and id 13 marks Cancel in onClick's switch.
		actionButton.setId(11);
		actionButton.setText(getStringRes(R.string.map_found));
		actionButton.setOnClickListener(this);
		viewList.add(actionButton);
		Button cancelButton = new IOButton(getActivity());
		cancelButton.setId(13);
		cancelButton.setText(getStringRes(R.string.cancel));
		cancelButton.setOnClickListener(this);
		viewList.add(cancelButton);
		layout.setViews(viewList);
	}
	
	@Override
	public final void onRefreshUi() {
		// Re-enabling first keeps a disable from an earlier refresh from sticking; only the
		// population check below can disable it again.
		actionButton.setEnabled(true);
		super.onRefreshUi();
		String distance = NumberFormatter.formatObject(model.distance);
		fillRow(distanceLayout, R.string.distance, distance);
		int fromDistance = model.fromDistance;
		((TextView) fromDistanceLayout.findViewById(R.id.value)).setTextColor(
				getResources().getColor(UIUtils.getModifierColor(fromDistance)));
		String fromDistanceStr = NumberFormatter.formatObject(fromDistance);
		fillRowWithIcon(fromDistanceLayout, R.string.map_from_distance, 
				fromDistanceStr, R.drawable.img_res_happiness_1);
		// Travel and foundation times are model values in seconds, formatted through
		// TimeUtils.formatSeconds.
		String travelTime = TimeUtils.formatSeconds(model.travelTime, true);
		fillRowWithIcon(travelTimeLayout, R.string.map_travell_time, 
				travelTime, R.drawable.img_clock_queue_bgr);
		String foundationTime = TimeUtils.formatSeconds(model.foundationTime, true);
		fillRowWithIcon(foundationTimeLayout, R.string.map_foundation_time, 
				foundationTime, R.drawable.img_clock_queue_bgr);
		int freePopulation = model.freePopulation;
		TextView populationCount = fillRowWithIcon(populationCountLayout, R.string.map_free_population, 
				NumberFormatter.formatObject(freePopulation), R.drawable.img_res_population);
		String requiredPopulationValue = NumberFormatter.formatObject(model.requiredFreePopulation);
		requiredPopulationText.setText(requiredPopulationValue);
		// For example, required 50 with 30 free turns the count red and disables Found; required
		// 30 with 30 free keeps the default color and leaves Found enabled.
		if (model.requiredFreePopulation > freePopulation) {
			populationCount.setTextColor(getResources().getColor(R.color.TextColorRed));
			actionButton.setEnabled(false);
		} else {
			populationCount.setTextColor(populationCountDefaultColors);
		}
	}
	
	/**
	 * Expects children with ids label and value, and returns the value TextView so the caller can
	 * recolor it.
	 */
	private TextView fillRow(View view, int textId, String value) {
		TextView txtId = (TextView) view.findViewById(R.id.label);
		txtId.setText(getStringRes(textId));
		TextView txtValue = (TextView) view.findViewById(R.id.value);
		txtValue.setText(value);
		return txtValue;
	}
	
	/**
	 * Sets the row's icon background, then fills label and value as fillRow does.
	 */
	private TextView fillRowWithIcon(View view, int textId, String value, int bGRes) {
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		icon.setBackgroundResource(bGRes);
		return fillRow(view, textId, value);
	}

	@Override
	public void onClick(View v) {
		// The sound plays on every click, whatever the id.
		playSoundFx();
		switch (v.getId()) {
		case 11:
			int x = params.getInt("x");
            int y = params.getInt("y");
            int modifierId = params.getInt("modifierId");
            int terrainId = params.getInt("terrainId");
            // The special resource id is sent only when the model has the bonus; otherwise 0 is
            // sent and model.specialResource is not read.
            int specialResourceId = model.hasSpecialResourceBonus ? model.specialResource.id : 0;
			controller.foundColony(x, y, modifierId, terrainId, specialResourceId);
			break;
		case 13:
			// Cancel closes the view without any controller call.
			notifyViewClosed();
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean isSpecialResourceAvailable() {
		return model.hasSpecialResourceBonus;
	}

	@Override
	public final String getSpecialResourceName() {
		return model.specialResource.getName();
	}

	/**
	 * Returns the special resource's description; no settlement state is changed here.
	 */
	@Override
	public final String updateSettlementInfo() {
		return model.specialResource.getDescription();
	}
	
	@Override
	public final int getSpecialResourceImageType() {
		return 0;
	}

	@Override
	public final String getTerrainDescription() {
		// The terrain description shown is the model's terrainType string.
		return model.terrainType;
	}

	@Override
	public final Labeled[] getTerrainBonuses() {
		return model.terrainBonuses;
	}
	
	@Override
	public final ResourceAmounts getAnnexCosts() {
		// The costs shown are the model's requiredResources for founding the colony.
		return model.requiredResources;
	}

	@Override
	public final AnnexProvinceEntity.Resources getCurrentResources() {
		return null;
	}

}
