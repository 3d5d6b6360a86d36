/*
 * Shows a dialog for founding a commercial point at a map location, fills its text rows, terrain
 * bonus list and resource counts from the model, and sends the found request through the
 * controller. onChildLayoutReady looks up the child views and builds the footer buttons.
 * onRefreshUi then reads the model into those views, so it depends on the init step having run
 * first. The params bundle is shared: it supplies x, y and modifierId to the found action, is
 * passed to the controller, and is returned as the view result, carrying error_msg when the first
 * model message has type 3.
 */
package org.pelrirel.android.v6.mvc.view.map.found.commersialpoint;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.TerrainModifierViewProvider;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundCommersialPointController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity.RequiredResources;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundCommersialPointEntity.SpecialResource;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class FoundCommersialPointView extends
		AbstractView<FoundCommersialPointEntity, FoundCommersialPointController>
		implements OnClickListener {

	/**
	 * These fields hold child views found in onChildLayoutReady and are null until then, so the
	 * update methods must not run before it.
	 */
	private TextView specialResourceName, specialResourceDescription;
	private TextView terrainDescription;
	private ListView terrainBonusesListView;
	private View distanceLayout;
	private View travellTimeLayout;
	private View foundationTimeLayout;
	private View resourcesLayout;
	private Button foundButton;

	private void initSpecialTerrainInfo(View dialogView) {
		specialResourceName = (TextView) dialogView
				.findViewById(R.id.map_found_commersial_point_special_terrain_name);
		specialResourceDescription = (TextView) dialogView
				.findViewById(R.id.map_found_commersial_point_special_terrain_description);
	}

	/**
	 * When the model has no special resource, both text views keep whatever text they already had.
	 */
	private void updateSpecialTerrainInfo() {
		SpecialResource specialResource = model.getSpecialResource();
		if (specialResource != null) {
			String name = specialResource.getName();
			specialResourceName.setText(name);
			String description = specialResource.getDescription();
			specialResourceDescription.setText(description);
		}
	}

	private void initTerrainInfo(View dialogView) {
		terrainDescription = (TextView) dialogView
				.findViewById(R.id.map_found_commersial_point_terrain_description);
		terrainBonusesListView = (ListView) dialogView
				.findViewById(R.id.map_found_commersial_point_terrain_bonuses_list);
	}

	/**
	 * Each refresh builds a new adapter over the model's current bonus list and replaces the
	 * previous one.
	 */
	private void updateTerrainInfo() {
		terrainDescription.setText(model.getTerrainType());

		ViewProviderAdapter<ITerrainBonus> bonusesAdapter = new ViewProviderAdapter<ITerrainBonus>(
				getActivity(),
				new TerrainModifierViewProvider<ITerrainBonus>(getActivity()),
				model.getTerrainBonuses());
		terrainBonusesListView.setAdapter(bonusesAdapter);
	}

	protected void initDistanceInfo(View dialogView) {
		distanceLayout = dialogView
				.findViewById(R.id.map_found_commersial_point_distance_layout);
	}

	/**
	 * The distance row is a layout with label and value children, and setRowInfo fills both.
	 */
	protected void updateDistanceInfo() {
		int distance = model.getDistance();
		String distanceStr = NumberFormatter.formatObject(distance);
		setRowInfo(distanceLayout, R.string.distance, distanceStr);
	}

	protected void initTimeInfo(View dialogView) {
		travellTimeLayout = dialogView
				.findViewById(R.id.map_found_commersial_point_travelling_time);
		foundationTimeLayout = dialogView
				.findViewById(R.id.map_found_commersial_point_foundation_time);
	}

	/**
	 * Travel time is formatted with the flag true and foundation time with false, and both rows
	 * use the same clock drawable as their icon.
	 */
	protected void updateTimeInfo() {
		String travellTimeStr = DateUtils
				.getTimerStringSeconds(model.getTravelTime(), true);
		setIconRowInfo(travellTimeLayout, R.string.map_travell_time,
				travellTimeStr, R.drawable.img_clock_queue_bgr);
		String foundationTimeStr = DateUtils
				.getTimerStringSeconds(model.getFoundationTime(), false);
		setIconRowInfo(foundationTimeLayout, R.string.map_foundation_time,
				foundationTimeStr, R.drawable.img_clock_queue_bgr);
	}

	/**
	 * Count views are not cached; setResourceValue looks each one up inside this layout every time
	 * a value is set.
	 */
	protected void initResources(View dialogView) {
		resourcesLayout = dialogView.findViewById(R.id.resources_layout);
	}

	@SuppressWarnings("deprecation")
	protected void setResources() {
		RequiredResources requiredResources = model.getRequiredResources();
		if (requiredResources != null) {
			setResourceValue(R.id.wood_count, requiredResources.getWood());
			setResourceValue(R.id.stone_count, requiredResources.getStone());
			setResourceValue(R.id.iron_count, requiredResources.getIron());
			setResourceValue(R.id.gold_count, requiredResources.getGold());
		}
	}

	@SuppressWarnings("deprecation")
	private void setResourceValue(int resCountTextViewRId, int count) {
		TextView resCountTxtV = (TextView) resourcesLayout
				.findViewById(resCountTextViewRId);
		String resCountStr = NumberUtils.formatCompact(count);
		resCountTxtV.setText(resCountStr);
	}

	/**
	 * rowView must contain children with ids label and value, because a null result from
	 * findViewById would throw on setText.
	 */
	private void setRowInfo(View rowView, int labelResId, String value) {
		TextView lableTxtV = (TextView) rowView.findViewById(R.id.label);
		lableTxtV.setText(getActivity().getString(labelResId));
		TextView valueTxtV = (TextView) rowView.findViewById(R.id.value);
		valueTxtV.setText(value);
	}

	/**
	 * Sets the icon background first and then hands label and value to setRowInfo, so rowView also
	 * needs an icon child.
	 */
	private void setIconRowInfo(View rowView, int labelResId, String value,
			int icon) {
		ImageView iconImgV = (ImageView) rowView.findViewById(R.id.icon);
		iconImgV.setBackgroundResource(icon);
		setRowInfo(rowView, labelResId, value);
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.map_found_commersial_point_title);
	}

	@Override
	public int getViewId() {
		return R.layout.dialog_map_found_commersial_point;
	}

	@Override
	public void onChildLayoutReady(View view) {
		initSpecialTerrainInfo(view);
		initTerrainInfo(view);
		initDistanceInfo(view);
		initTimeInfo(view);
		initResources(view);
		// The footer is built only here, so later refreshes do not add more buttons.
		initFooter();
	}

	private void initFooter() {
		TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());
		// The footer container is made visible and receives a two-column layout that holds the
		// buttons.
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(buttonsLayout);
		initFooterButtons(buttonsLayout);
	}

	private void initFooterButtons(TwoColumnsLayout buttonsLayout) {
		// The capacity matches the two buttons added below, and the list order is the order handed
		// to the layout.
		List<View> viewList = new ArrayList<View>(2);
		foundButton = new Button(getActivity());
		// -11: found button, -13: cancel button (matched in onClick)
		foundButton.setId(-11);
		foundButton
				.setText(getStringRes(R.string.map_found_commersial_point_footer_button));
		foundButton.setOnClickListener(this);
		viewList.add(foundButton);
		Button cancel = new Button(getActivity());
		cancel.setId(-13);
		cancel.setText(getStringRes(R.string.cancel));
		cancel.setOnClickListener(this);
		viewList.add(cancel);

		buttonsLayout.setViews(viewList);
	}

	@Override
	public void onRefreshUi() {
		Message[] messages = model.getMessages();
		// messages[0] is read only after hasMessage returns true. If that first message has type
		// 3, its text is stored under error_msg and the view closes without updating any rows.
		if (model.hasMessage() && (messages[0].getType() == 3)) {
			String message = messages[0].getText();
			params.putString("error_msg", message);
			closeView();
		} else {
			updateSpecialTerrainInfo();
			updateTerrainInfo();
			updateDistanceInfo();
			updateTimeInfo();
			setResources();
		}
	}

	@Override
	protected Bundle getViewResult() {
		// The same bundle that carried the input entries is returned, so the caller gets them back
		// together with any error_msg.
		return params;
	}

	@Override
	public void onClick(View v) {
		// Any id other than -11 or -13 falls through with no action.
		switch (v.getId()) {
		case -11:
			handleFoundAction();
			break;

		case -13:
			closeView();
			break;
		}
	}

	private void handleFoundAction() {
		// Bundle.getInt returns 0 for a missing key, so an absent modifierId leads to the
		// no-modifier call below.
		int x = params.getInt("x");
		int y = params.getInt("y");
		int modifierId = params.getInt("modifierId");
		int terrainId = model.getTerrainId();
		SpecialResource specialResource = model.getSpecialResource();
		// A missing special resource is sent to the controller as id 0.
		int specialResourceId = specialResource != null ? specialResource.getId() : 0;
		// For example, modifierId 5 calls the with-modifier method with 5, while 0 calls the
		// variant that takes no modifier argument.
		if (modifierId != 0) {
			controller.foundCommersialPointWithModifier(x, y, modifierId,
					terrainId, specialResourceId, params);
		} else {
			controller.foundCommersialPointNoModifier(x, y, terrainId,
					specialResourceId, params);
		}
	}
}
