/*
 * Serves as the base for a wizard step in which the user picks one terrain type from a list of
 * radio-button rows. When a terrain is picked, its bonuses appear in a second list and the footer
 * button's text may change. initUI builds the views once, and updateUI then reads the coordinates
 * and holding flags from params and rebuilds the terrain list from the subclass's getTerrainTypes.
 * The footer button only moves the wizard on once a terrain is chosen. Subclasses supply the
 * terrains and the footer text, read the choice through getSelectedTerrain, and build the next
 * step's params with createParams.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ITerrainBonus;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.adapter.TerrainModifierViewProvider;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.mvc.controller.IOController;
import org.pelrirel.android.v6.mvc.entity.map.annex.ITerrainTypesItem;
import org.pelrirel.android.v6.mvc.view.WizardAbstractView;

public abstract class ChooseTerrainAbstractView<S extends Serializable, C extends IOController>
		extends WizardAbstractView<S, C> {

	private ListView terrainsList;
	private ViewProviderAdapter<ITerrainBonus> bonusesAdapter;
	/**
	 * Holds every radio button the terrain provider has bound, in bind order. Each button sits in
	 * its own list row and no RadioGroup links them, so this list is used to uncheck the others by
	 * hand. It is cleared whenever the terrain adapter is rebuilt.
	 */
	private List<RadioButton> buttons = new ArrayList<RadioButton>();
	/**
	 * Holds the checked terrain, or null before any choice. updateTerrains resets it, and row
	 * binding compares its id to restore the check on recycled rows.
	 */
	private ITerrainTypesItem selectedTerrain;
	private Button next;
	protected int x;
	protected int y;
	protected int holdingType;
	protected boolean hasHolding;

	@Override
	protected void initUI(View view) {
		initScreenDescription(view);
		initTerrains(view);
		initTerrainModifiers(view);
		initFooter(view);
	}

	private void initParams() {
		Bundle params = this.params;
		x = params.getInt("x");
		y = params.getInt("y");
		hasHolding = params.getBoolean("has_holding");
		holdingType = params.getInt("holdingType");
	}

	@Override
	protected void updateUI() {
		// Params are read before the terrain adapter is built, so x, y, holdingType and hasHolding
		// are already set when the subclass's getTerrainTypes runs.
		initTitle();
		initParams();
		updateTerrains();
	}

	private void initTitle() {
		String title = params.getString("title");
		if (title != null) {
			setTitle(title);
		}
	}

	@Override
	public void prepareNext(int viewId) {
		switch (viewId) {
		// Only the footer button's id is handled. It advances only once a terrain is checked;
		// otherwise an error message shows and the step stays put.
		case -12:
			if (getSelectedTerrain() != null) {
				showNext(viewId);
			} else {
				super.showErrorMessage(R.string.map_n_a_selection);
			}
			break;
		default:
			break;
		}
	}

	private void initFooter(View view) {
		baseViewFooter.setVisibility(View.VISIBLE);
		next = new Button(getActivity());
		next.setOnClickListener(this);
		next.setId(-12);
		// The button starts with the subclass's text, and updateFooter may swap it when a terrain
		// is checked.
		next.setText(getFooterButtonText());
		FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonLayoutParams.gravity = Gravity.CENTER;
		baseViewFooter.addView(next, buttonLayoutParams);
	}

	private void initTerrainModifiers(View view) {
		ListView terrainModifiersList = (ListView) (view
				.findViewById(R.id.terrain_modifiers_list));
		bonusesAdapter = new ViewProviderAdapter<ITerrainBonus>(getActivity(),
				new TerrainModifierViewProvider<ITerrainBonus>(getActivity()),
				new ITerrainBonus[] {});
		terrainModifiersList.setAdapter(bonusesAdapter);
	}

	private void initScreenDescription(View view) {
		TextView description = (TextView) view
				.findViewById(R.id.action_description);
		description.setText(getStringRes(R.string.map_choose_terrain));
	}

	private void initTerrains(View view) {
		terrainsList = (ListView) (view.findViewById(R.id.terrains_list));
	}

	private void updateTerrains() {
		ViewProviderAdapter<ITerrainTypesItem> adapter = new ViewProviderAdapter<ITerrainTypesItem>(
				getActivity(), new TerrainsViewProvider<ITerrainTypesItem>(),
				getTerrainTypes());
		// Clearing both before the new adapter binds rows means no old button or selection
		// survives a refresh, so the user must choose again.
		buttons.clear();
		selectedTerrain = null;
		terrainsList.setAdapter(adapter);
	}

	@Override
	protected int getViewLayoutId() {
		return R.layout.view_map_annex_choose_terrain;
	}

	private class TerrainsViewProvider<T extends ITerrainTypesItem> implements
			ItemViewProvider<ITerrainTypesItem>, CompoundButton.OnCheckedChangeListener {

		@Override
		public View getView(LayoutInflater inflater, int position,
				ITerrainTypesItem item, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(
						R.layout.component_map_annex_choose_terrain_list_item,
						null);
			}
			setTerrainDescription(view, item, position);
			return view;
		}

		private void setTerrainDescription(View view,
				ITerrainTypesItem item, int position) {
			RadioButton button = (RadioButton) view
					.findViewById(R.id.terrain_radio_button);
			button.setText(item.getName());
			// The listener is detached while the recycled button takes its new tag and state, so
			// restoring the check does not run the selection logic.
			button.setOnCheckedChangeListener(null);
			button.setTag(item);
			// The match is by id rather than by reference, so the check comes back when the row is
			// rebound to an item with the same id.
			button.setChecked(selectedTerrain != null && selectedTerrain.getId() == item.getId());
			button.setOnCheckedChangeListener(this);
			buttons.add(button);
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecks, including those made by the loop below, are ignored; only a new check
			// changes the selection, the bonus list and the footer.
			if (isChecked) {
				ITerrainTypesItem info = (ITerrainTypesItem) buttonView
						.getTag();
				for (CompoundButton button : buttons) {
					ITerrainTypesItem buttonInfo = (ITerrainTypesItem) button
							.getTag();
					// Comparing ids leaves every entry for the chosen item checked, even when one
					// recycled button was recorded more than once.
					if (buttonInfo.getId() != info.getId()) {
						button.setChecked(false);
					}
				}
				selectedTerrain = info;
				bonusesAdapter.setItems(info.getBonuses());
				updateFooter(info);
			}
		}

		private void updateFooter(ITerrainTypesItem info) {
			// Terrains with modifiers get the generic next text; the others keep the subclass's
			// footer text.
			if (info.getHasModifiers()) {
				next.setText(getStringRes(R.string.map_choose_terrain_next));
			} else {
				next.setText(getFooterButtonText());
			}
		}
	}

	private RadioButton getSelected() {
		for (RadioButton button : buttons) {
			if (button.isChecked()) {
				return button;
			}
		}
		return null;
	}

	protected ITerrainTypesItem getSelectedTerrain() {
		return selectedTerrain;
	}

	/**
	 * Writes into the view's own params bundle and returns that same object, so earlier keys such
	 * as x and y travel with it. A modifierId of 0 is not stored: createParams(5, 0) adds only
	 * terrainId 5 and leaves any modifierId already in the bundle.
	 */
	protected Bundle createParams(int selectedTerrainId, int modifierId) {
		Bundle params = this.params;
		params.putInt("terrainId", selectedTerrainId);
		if (modifierId != 0) {
			params.putInt("modifierId", modifierId);
		}
		return params;
	}

	protected abstract String getFooterButtonText();

	protected abstract ITerrainTypesItem[] getTerrainTypes();
}
