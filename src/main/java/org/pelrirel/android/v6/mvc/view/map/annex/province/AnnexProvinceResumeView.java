/*
 * Is the last step of annexing a province: terrain data comes from the base class, and a
 * free-population check gates the annex button. The base-class getters are answered from
 * AnnexProvinceEntity. Each refresh runs the base fill first, then an optional title taken from
 * params, then the population check, which colors the count and enables or disables the button.
 * Clicking the button reads the coordinates and ids from params and sends them, with the bundle
 * itself, to controller.annex. That same bundle is also returned as the view result.
 */
package org.pelrirel.android.v6.mvc.view.map.annex.province;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.map.annex.AnnexController;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.view.map.annex.TerrainBonusesAbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public class AnnexProvinceResumeView extends TerrainBonusesAbstractView<AnnexProvinceEntity, AnnexController>
		implements View.OnClickListener {
	private TextView freePopulationCount;

	private Button foundButton;

	@Override
	public String getTitle() {
		return getStringRes(R.string.map_annex_province_title);
	}

	@Override
	public int getViewId() {
		return R.layout.view_map_annex_province_final_step;
	}

	@Override
	public void onChildLayoutReady(View view) {
		// The super call must come first so that the terrain and resource widgets are bound before
		// this view adds its own.
		super.onChildLayoutReady(view);
		initPopulationInfo(view);
		initFooter();
	}

	private void initPopulationInfo(View view) {
		TextView freePopulationLabel = (TextView) view.findViewById(R.id.free_population_label);
		freePopulationLabel.setText(getStringRes(R.string.map_annex_free_population));

		freePopulationCount = (TextView) view.findViewById(R.id.free_population_value);
	}

	private void initFooter() {
		TwoColumnsLayout buttonsLayout = new TwoColumnsLayout(getActivity());
		// baseViewFooter comes from AbstractView and is shown here to host the button row.
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(buttonsLayout);

		initFooterButtons(buttonsLayout);
	}

	private void initFooterButtons(TwoColumnsLayout buttonsLayout) {
		List<View> viewList = new ArrayList<>(2);

		foundButton = new Button(getActivity());
		// This fixed id is what onClick matches to start the annex.
		foundButton.setId(-11);
		foundButton.setText(getStringRes(R.string.map_annex));
		foundButton.setOnClickListener(this);
		viewList.add(foundButton);

		buttonsLayout.setViews(viewList);
	}

	@Override
	public void onRefreshUi() {
		// The base refresh fills the terrain and resource data before the title and population are
		// updated.
		super.onRefreshUi();

		initTitle();
		setPopulationInfo();
	}

	@Override
	protected Bundle getViewResult() {
		return params;
	}

	private void initTitle() {
		String title = params.getString("title");
		// Without a title key, the title from getTitle is kept.
		if (title != null) {
			setTitle(title);
		}
	}

	private void setPopulationInfo() {
		int freePopulation = model.getFreePopulation();
		freePopulationCount.setText(NumberFormatter.formatObject(freePopulation));

		// Example: 120 free against 150 required shows the count in red and disables the button.
		// 150 free passes, because equality counts as enough.
		if (isPopulationEnough()) {
			freePopulationCount.setTextColor(getResources().getColor(R.color.TextColorInDefaultBackground));
			foundButton.setEnabled(true);
		} else {
			freePopulationCount.setTextColor(getResources().getColor(R.color.TextColorRed));
			foundButton.setEnabled(false);
		}
	}

	private boolean isPopulationEnough() {
		return model.getFreePopulation() >= model.getRequiredFreePopulation();
	}

	@Override
	public boolean isSettlementView() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case -11: {
			handleFoundAction();
			break;
		}
		// A view with id -13 closes the hosting activity.
		case -13:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	private void handleFoundAction() {
		Bundle params = this.params;
		int x = params.getInt("x");
		int y = params.getInt("y");
		int terrainId = params.getInt("terrainId");
		int modifierId = params.getInt("modifierId");
		int specialResourceId = params.getInt("specialResourceId");

		// modifierId goes before terrainId, the same order the other annex calls in this package
		// use.
		controller.annex(x, y, modifierId, terrainId, specialResourceId, params);
	}

	@Override
	public boolean getHasSpecialResource() {
		return model.getHasSpecialResourceBonus();
	}

	@Override
	public String getSpecialResourceName() {
		// The base class calls this only after getHasSpecialResource returned true.
		AnnexProvinceEntity.SpecialResource specialResource = model.getSpecialResource();
		return specialResource.getName();
	}

	@Override
	public String getSpecialResourceDescription() {
		AnnexProvinceEntity.SpecialResource specialResource = model.getSpecialResource();
		return specialResource.getDescription();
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
