/*
 * Fills a terrain panel with a special-resource section, a terrain description, a list of terrain
 * bonuses and four required-resource counts, taking every value from abstract getters that
 * subclasses supply. onChildLayoutReady must run first, because it looks up and caches the widgets
 * that onRefreshUi later fills. Each refresh reads all the getters again, so the panel follows
 * whatever the subclass returns at that moment.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.TerrainModifierViewProvider;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.IRequiredResources;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public abstract class TerrainBonusesAbstractView<S extends BaseEntity, C extends IOController> extends AbstractView<S, C> {
	// Special resource
	private View specialResourceLayout;
	/**
	 * Cached by initTerrainInfo and written on every refresh; the description gets the text from
	 * getTerrainType.
	 */
	private TextView terrainDescription;
	private ListView terrainBonusesListView;

	/**
	 * The four count fields, cached by initResourcesInfo and written only when getResourcesNeeded
	 * returns a non-null value.
	 */
	private TextView requiredWoodTextView;
	private TextView requiredIronTextView;
	private TextView requiredStoneTextView;
	private TextView requiredGoldTextView;

	@Override
	public void onChildLayoutReady(View view) {
		initTerrainInfo(view);
		initResourcesInfo(view);
	}

	@Override
	public void onRefreshUi() {
		setTerrainInfo();
		setResourcesInfo();
	}

	private void initTerrainInfo(View view) {
		specialResourceLayout = view.findViewById(R.id.special_resource_layout);
		terrainDescription = (TextView) view.findViewById(R.id.terrain_description);
		terrainBonusesListView = (ListView) view.findViewById(R.id.terrain_bonuses_list);
	}
	
	private void initResourcesInfo(View view) {
		requiredWoodTextView = (TextView) view.findViewById(R.id.wood_count);
		requiredIronTextView = (TextView) view.findViewById(R.id.iron_count);
		requiredStoneTextView = (TextView) view.findViewById(R.id.stone_count);
		requiredGoldTextView = (TextView) view.findViewById(R.id.gold_count);
	}

	/**
	 * When the getter returns null, none of the four fields is touched, so each keeps the text it
	 * had from the layout or from an earlier refresh.
	 */
	private void setResourcesInfo() {
		IRequiredResources requiredResources = getResourcesNeeded();
		if(requiredResources != null){
			int wood = requiredResources.getWood();
			setResourceValue(requiredWoodTextView, wood);
			
			int iron = requiredResources.getIron();
			setResourceValue(requiredIronTextView, iron);
			
			int stone = requiredResources.getStone();
			setResourceValue(requiredStoneTextView, stone);
	
			int gold = requiredResources.getGold();
			setResourceValue(requiredGoldTextView, gold);
		}
	}
	
	/**
	 * The int goes through NumberFormatter before it is displayed. The field must already have
	 * been found by initResourcesInfo, or setText throws a NullPointerException.
	 */
	private void setResourceValue(TextView field, int resourcesValue) {
		String formmatedResourceValue = NumberFormatter.formatObject(resourcesValue);
		field.setText(formmatedResourceValue);
	}
	
	/**
	 * Fills the special-resource section first, then the description, then the bonus list.
	 */
	private void setTerrainInfo() {
		setSpecialTerrainBonus();
		terrainDescription.setText(getTerrainType());
		setTerrainBonuses();
	}

	private void setSpecialTerrainBonus() {
		boolean hasSpecialResource = getHasSpecialResource();
		if (hasSpecialResource) {
			specialResourceLayout.setVisibility(View.VISIBLE);
			// The name and description views are looked up inside the special layout on each
			// refresh instead of being cached.
			TextView bonusType = (TextView) specialResourceLayout.findViewById(R.id.special_resource_name);
			bonusType.setText(getSpecialResourceName());

			TextView bonusDescription = (TextView) specialResourceLayout.findViewById(R.id.special_resource_description);
			bonusDescription.setText(getSpecialResourceDescription());
		} else {
			// The layout stays hidden until a later update reports a special resource.
			specialResourceLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Subclass hooks read on each refresh; this one decides whether the special-resource section
	 * is shown and whether the name and description getters are called.
	 */
	public abstract boolean getHasSpecialResource();

	public abstract String getSpecialResourceName();

	public abstract String getSpecialResourceDescription();

	public abstract String getTerrainType();

	public abstract ITerrainBonus[] getTerrainBonuses();

	public abstract IRequiredResources getResourcesNeeded();

	/**
	 * A new adapter is built on every refresh and replaces the old one, so the list shows the
	 * array that getTerrainBonuses returns at that moment, with each row built by
	 * TerrainModifierViewProvider.
	 */
	private void setTerrainBonuses() {
		ViewProviderAdapter<ITerrainBonus>  bonusesAdapter =  new ViewProviderAdapter<ITerrainBonus>(getActivity(), new TerrainModifierViewProvider
				(getActivity()), getTerrainBonuses());
		terrainBonusesListView.setAdapter(bonusesAdapter);
	}
}
