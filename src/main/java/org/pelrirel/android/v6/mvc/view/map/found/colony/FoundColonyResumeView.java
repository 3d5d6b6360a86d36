/*
 * Shows the summary for founding a colony on a map tile and sends the found request.
 * onChildLayoutReady caches the five row layouts and builds a footer with a found and a cancel
 * button; onRefreshUi then fills the distance, happiness-from-distance, travel time, foundation
 * time and free population rows from the model. Found reads the tile data from the view's params
 * and calls the controller, while cancel finishes the host activity. The remaining getters hand
 * terrain type, bonuses, required resources and special resource details from the model to the
 * terrain bonus base view.
 */
package org.pelrirel.android.v6.mvc.view.map.found.colony;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundColonyController;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundColonyEntity;
import org.pelrirel.android.v6.mvc.view.map.annex.TerrainBonusesAbstractView;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.UIUtils;

public class FoundColonyResumeView extends
		TerrainBonusesAbstractView<FoundColonyEntity, FoundColonyController>
		implements View.OnClickListener {

	/**
	 * Row layouts looked up in onChildLayoutReady; each holds label and value text views, and the
	 * icon rows also an icon image, so onRefreshUi must run after that lookup.
	 */
	private View distanceLayout;
	private View fromDistanceLayout;
	private View travellTimeLayout;
	private View foundationTimeLayout;
	private View populationLayout;
	private Button foundButton;

	@Override
	public String getTitle() {
		return getStringRes(R.string.map_found_colony_title);
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public int getViewId() {
		return R.layout.view_map_found_colony;
	}

	@Override
	public void onChildLayoutReady(View baseView) {
		// Base set-up runs before the rows are looked up and the footer is built.
		super.onChildLayoutReady(baseView);
		distanceLayout = baseView.findViewById(R.id.distance_layout);
		fromDistanceLayout = baseView.findViewById(R.id.from_distance_layout);
		travellTimeLayout = baseView.findViewById(R.id.traveling_time_layout);
		foundationTimeLayout = baseView
				.findViewById(R.id.foundation_time_layout);
		populationLayout = baseView.findViewById(R.id.population_count_layout);
		initFooter();
	}

	private void initFooter() {
		// The footer is built in code rather than inflated: it is made visible and given a
		// two-column layout that holds the buttons.
		TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(buttonsLayout);
		initFooterButtons(buttonsLayout);
	}

	private void initFooterButtons(TwoColumnsLayout buttonsLayout) {
		List<View> buttonsList = new ArrayList<View>(2);

		foundButton = new Button(getActivity());
		// Negative ids are set by hand so onClick can tell the two buttons apart; -11 and -13 must
		// match the cases there.
		foundButton.setId(-11);
		foundButton.setText(getStringRes(R.string.map_found));
		foundButton.setOnClickListener(this);
		buttonsList.add(foundButton);

		Button cancel = new Button(getActivity());
		cancel.setId(-13);
		cancel.setText(getStringRes(R.string.cancel));
		cancel.setOnClickListener(this);
		buttonsList.add(cancel);

		buttonsLayout.setViews(buttonsList);
	}

	@Override
	public void onRefreshUi() {
		// Base refresh first, then the colony-specific rows from the current model.
		super.onRefreshUi();
		setDistanceInfo();
		setHappinessFormDistance();
		setTimeInfo();
		setPopulationInfo(model.getFreePopulation());
	}

	private void setDistanceInfo() {
		int distance = model.getDistance();
		// Distance is shown as plain text with no icon, unlike the other rows.
		String distanceStr = NumberFormatter.formatObject(distance);
		setRowInfo(distanceLayout, R.string.distance, distanceStr);
	}

	private void setHappinessFormDistance() {
		int happiness = model.getFromDistance();
		TextView valueTxtV = (TextView) fromDistanceLayout
				.findViewById(R.id.value);
		// The value's text colour is picked from the happiness number through
		// UIUtils.getModifierColor before the row text is set.
		valueTxtV.setTextColor(getResources().getColor(
				UIUtils.getModifierColor(happiness)));
		String fromDistanceStr = NumberFormatter.formatObject(happiness);
		setIconRowInfo(fromDistanceLayout, R.string.map_from_distance,
				fromDistanceStr, R.drawable.img_res_happiness_1);
	}

	protected void setTimeInfo() {
		int travellTime = model.getTravelTime();
		// Both times are model values in seconds, formatted by the same DateUtils call and shown
		// with the clock icon.
		String travellTimeStr = DateUtils.getTimerStringSeconds(travellTime,
				true);
		setIconRowInfo(travellTimeLayout, R.string.map_travell_time,
				travellTimeStr, R.drawable.img_clock_queue_bgr);
		int foundTime = model.getFoundationTime();
		String foundationTimeStr = DateUtils.getTimerStringSeconds(foundTime,
				true);
		setIconRowInfo(foundationTimeLayout, R.string.map_foundation_time,
				foundationTimeStr, R.drawable.img_clock_queue_bgr);
	}

	private void setPopulationInfo(int freePopulation) {
		setIconRowInfo(populationLayout, R.string.map_free_population,
				NumberFormatter.formatObject(freePopulation),
				R.drawable.img_res_population);
	}

	/**
	 * Every row layout needs views with ids label and value; setIconRowInfo also needs an icon
	 * view.
	 */
	private void setRowInfo(View rowView, int labelResId, String value) {
		TextView lableTxtV = (TextView) rowView.findViewById(R.id.label);
		lableTxtV.setText(getStringRes(labelResId));
		TextView valueTxtV = (TextView) rowView.findViewById(R.id.value);
		valueTxtV.setText(value);
	}

	private void setIconRowInfo(View rowView, int labelResId, String value,
			int icon) {
		ImageView iconImgV = (ImageView) rowView.findViewById(R.id.icon);
		// The icon is applied as the view's background, not as its image source.
		iconImgV.setBackgroundResource(icon);
		setRowInfo(rowView, labelResId, value);
	}

	@Override
	public void onClick(View view) {
		// -11: found button, -13: cancel button
		switch (view.getId()) {
		case -11:
			handleFoundAction();
			break;
		case -13:
			// Cancel closes the whole hosting activity, not just this view.
			getActivity().finish();
			break;
		default:
			break;
		}

	}

	private void handleFoundAction() {
		// x, y, modifierId and terrainId come from the params bundle; a missing key yields 0 from
		// getInt.
		int x = params.getInt("x");
		int y = params.getInt("y");
		int modifierId = params.getInt("modifierId");
		int terrainId = params.getInt("terrainId");
		// Stays 0 unless the model reports a special resource bonus; for example a bonus resource
		// with id 4 sends 4, and no bonus sends 0.
		int specialResourceId = 0;
		if (model.getHasSpecialResourceBonus()) {
			FoundColonyEntity.SpecialResource specResource = model
					.getSpecialResource();
			specialResourceId = specResource.getId();
		}
		// The params bundle is passed on in addition to the separate values.
		controller.foundColony(x, y, modifierId, terrainId, specialResourceId,
				params);
	}

	@Override
	public boolean getHasSpecialResource() {
		return model.getHasSpecialResourceBonus();
	}

	@Override
	public String getSpecialResourceName() {
		// Reads the special resource without a null check, so it relies on getHasSpecialResource
		// being true; the same holds for getSpecialResourceDescription.
		FoundColonyEntity.SpecialResource specResource = model
				.getSpecialResource();
		return specResource.getName();
	}

	@Override
	public String getSpecialResourceDescription() {
		FoundColonyEntity.SpecialResource specResource = model
				.getSpecialResource();

		return specResource.getDescription();
	}

	@Override
	public String getTerrainType() {
		return model.getTerrainType();
	}

	@Override
	public ITerrainBonus[] getTerrainBonuses() {
		return model.getTerrainBonuses();
	}

	@Override
	public IRequiredResources getResourcesNeeded() {
		return model.getRequiredResources();
	}

}
