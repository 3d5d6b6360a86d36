/*
 * Shows a settlement's holdings as a four-column grid and lets the player choose how many units to
 * send from each holding, then submits those choices as armies. onRefreshUi flattens each holding
 * into a header row, then optional field and garrison sections, each a divider followed by unit
 * cells. The fragment and the adapter share two pieces of selection state: selectedCounts maps a
 * list position to the chosen count, and selectedPosition is the unit being edited, or -1 for
 * none. refreshState and updateButtons turn that state into the footer that is shown, and the
 * assemble button groups positive counts per province before sending them.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.telvidex.DetailsCallback;
import app.telvidex.DetailsPagerController;

import app.mvc.model.BasePresenter;
import app.mvc.view.TabChildFragment;

import java.util.ArrayList;
import java.util.HashMap;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexDetailsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.telvidex.TelviDexDetailsAsyncService;
import org.pelrirel.android.v6.util.Unit;
import org.pelrirel.android.v6.util.ViewUtils;

public class TelviDexUnitsFragment extends TabChildFragment<TelviDexDetailsEntity,
		DetailsPagerController> implements View.OnClickListener {
	public RecyclerView recyclerView;
	public TelviDexAdapter adapter;
	public TextView emptyView;
	public View firstFooter;
	public View selectUnitsLayout;
	public IOButton resetButton;
	public IOButton selectAllButton;
	public IOButton assembleButton;
	public CustomSlider slider;

	@Override
	public int getViewId() {
		return R.layout.move_army_details;
	}

	@Override
	public boolean isSettlementView() {
		return true;
	}

	@Override
	public void inflateFooter(LayoutInflater inflater, ViewGroup footerContainer) {
		// The footer layout is assigned before the super call, and the divider is looked up in
		// baseViewFooter only after it.
		baseFooterLayout = R.layout.footer_move_army_holdings;
		super.inflateFooter(inflater, footerContainer);
		ViewUtils.updateMargins(baseViewFooter.findViewById(R.id.footer_top_divider), 0, 0, 0, 0);
	}

	@Override
	public void onChildLayoutReady(View view) {
		recyclerView = view.findViewById(R.id.recycler);
		recyclerView.setNestedScrollingEnabled(false);
		// With no change animation, the notifyDataSetChanged calls after each selection redraw
		// cells at once.
		recyclerView.getItemAnimator().setChangeDuration(0);
		GridLayoutManager layoutManager = new RTLGridLayoutManager(getContext(), 4);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// unit cells (view type 103) take one of the four columns, other rows the full width
				return adapter.getItemViewType(position) == 103
						? 1 : 4;
			}
		});
		recyclerView.setLayoutManager(layoutManager);
		TelviDexAdapter telviDexAdapter = new TelviDexAdapter();
		telviDexAdapter.listener = this;
		// Both values are set here, and the code below reads selectedCounts without null checks;
		// -1 means no unit is being edited.
		telviDexAdapter.selectedCounts = new SparseIntArray();
		telviDexAdapter.selectedPosition = -1;
		adapter = telviDexAdapter;
		recyclerView.setAdapter(telviDexAdapter);
		emptyView = view.findViewById(R.id.empty_view);

		firstFooter = view.findViewById(R.id.first_footer);
		resetButton = view.findViewById(R.id.reset_button);
		resetButton.setOnClickListener(this);
		selectAllButton = view.findViewById(R.id.all_button);
		selectAllButton.setOnClickListener(this);
		assembleButton = view.findViewById(R.id.assemble_button);
		assembleButton.setOnClickListener(this);

		selectUnitsLayout = view.findViewById(R.id.footer_select_units_layout);
		slider = view.findViewById(R.id.custom_slider);
		Button confirmBtn = view.findViewById(R.id.select_button);
		confirmBtn.setOnClickListener(this);
		Button cancelBtn = view.findViewById(R.id.cancel_button);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onRefreshUi() {
		// With no model the rows are left as they were, but the empty view and the footer are
		// still refreshed.
		if (model != null) {
			ArrayList<TelviDexAdapter.ListItem> items = new ArrayList<>();
			TelviDexDetailsEntity.Holding[] holdings = model.getHoldings();
			if (holdings != null) {
				for (TelviDexDetailsEntity.Holding holding : holdings) {
					int provinceId = holding.getProvinceId();
					String name = holding.getName();
					int type = holding.getHoldingType();
					int size = holding.getSize();
					TelviDexAdapter.ProvinceItem provinceItem = new TelviDexAdapter.ProvinceItem();
					provinceItem.name = name;
					provinceItem.holdingType = type;
					provinceItem.count = size;
					items.add(provinceItem);
					// Field units come before garrison units. For example, a holding with two
					// field units and null garrison units yields a header, a divider and two unit
					// cells, four rows in all.
					addUnitItems(items, holding.getFieldUnits(), provinceId, false);
					addUnitItems(items, holding.getGarrisonUnits(), provinceId, true);
				}
			}
			// Counts are keyed by list position, so a rebuilt list would attach old counts to
			// different units; both selection values are cleared.
			adapter.selectedCounts.clear();
			adapter.selectedPosition = -1;
			adapter.items = items;
			adapter.notifyDataSetChanged();
		}
		if (adapter == null || adapter.getItemCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		refreshState();
	}

	@Override public boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public boolean shouldHandleBack() {
		return true;
	}

	/**
	 * A null list adds nothing, not even the divider; an empty list adds a divider with no units
	 * after it.
	 */
	public static void addUnitItems(ArrayList<TelviDexAdapter.ListItem> items,
							  ArrayList<TelviDexDetailsEntity.ArmyUnit> units,
							  int provinceId, boolean garrison) {
		if (units != null) {
			TelviDexAdapter.DividerItem dividerItem = new TelviDexAdapter.DividerItem();
			dividerItem.garrison = garrison;
			items.add(dividerItem);
			for (TelviDexDetailsEntity.ArmyUnit unit : units) {
				TelviDexAdapter.UnitItem unitItem = new TelviDexAdapter.UnitItem();
				unitItem.unit = unit;
				unitItem.provinceId = provinceId;
				unitItem.garrison = garrison;
				items.add(unitItem);
			}
		}
	}

	@Override public void onClick(View v) {
		if (v.getId() == R.id.reset_button) {
			adapter.selectedPosition = -1;
			adapter.selectedCounts.clear();
			adapter.notifyDataSetChanged();
			updateButtons();
		} else if (v.getId() == R.id.all_button) {
			if (adapter.items != null) {
				adapter.selectedPosition = -1;
				for (int i = 0; i < adapter.items.size(); i++) {
					TelviDexAdapter.ListItem listItem = adapter.items.get(i);
					if (listItem instanceof TelviDexAdapter.UnitItem) {
						TelviDexDetailsEntity.ArmyUnit unit = ((TelviDexAdapter.UnitItem) listItem).unit;
						if (!unit.getUnit().equals(Unit.LIGHT_SPY)) {
							adapter.selectedCounts.put(i, unit.getCount());
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
			updateButtons();
		} else if (v.getId() == R.id.assemble_button) {
			// The button is disabled before the request is built, so further taps do not start a
			// second submission.
			assembleButton.setEnabled(false);
			disableLayout();
			disableLayout();
			ArrayList<TelviDexAdapter.ListItem> items = adapter.items;
			SparseIntArray selectedCounts = adapter.selectedCounts;
			if (items != null && selectedCounts != null) {
				// Armies are keyed by the province id as a string. Chosen counts of 5 field units
				// and 3 garrison units in province 12 become {"12": field {type: 5}, garrison
				// {type: 3}}.
				HashMap<String, TelviDexDetailsAsyncService.Army> armyMap = new HashMap<>();
				for (int i = 0; i < items.size(); i++) {
					TelviDexAdapter.ListItem listItem = items.get(i);
					if (listItem instanceof TelviDexAdapter.UnitItem) {
						// Positions with nothing chosen default to 0 and are skipped.
						int count = selectedCounts.get(i, 0);
						if (count > 0) {
							TelviDexAdapter.UnitItem unitItem = (TelviDexAdapter.UnitItem) listItem;
							String provinceId = String.valueOf(unitItem.provinceId);
							boolean garrison = unitItem.garrison;
							String type = unitItem.unit.getType();
							TelviDexDetailsAsyncService.Army army = armyMap.get(provinceId);
							if (army == null) {
								army = new TelviDexDetailsAsyncService.Army();
								armyMap.put(provinceId, army);
							}
							if (garrison) {
								HashMap<String, Integer> garrisonMap = army.getGarrison();
								if (garrisonMap == null) {
									garrisonMap = new HashMap<>();
								}
								// Setting the map on every pass attaches a newly created map; when
								// the same type appears twice in one section, the later put
								// replaces the earlier count.
								army.setGarrison(garrisonMap);
								garrisonMap.put(type, count);
							} else {
								HashMap<String, Integer> fieldMap = army.getField();
								if (fieldMap == null) {
									fieldMap = new HashMap<>();
								}
								army.setField(fieldMap);
								fieldMap.put(type, count);
							}
						}
					}
				}
				// The reply reaches the controller through a DetailsCallback that wraps the
				// presenter's callback.
				BasePresenter presenter = controller;
				TelviDexDetailsAsyncService telviDexDetailsAsyncService =
						AsyncServiceFactory.createAsyncService(TelviDexDetailsAsyncService.class,
								new DetailsCallback(presenter.callback));
				telviDexDetailsAsyncService.assembleArmies(armyMap);
			}
		} else if (v.getId() == R.id.select_button) {
			// The slider value is stored even when it is 0, and a stored 0 counts as unselected in
			// updateButtons and in assembly.
			int count = slider.getValue();
			int position = adapter.selectedPosition;
			if (position != -1) {
				adapter.selectedCounts.put(position, count);
				adapter.selectedPosition = -1;
				adapter.notifyDataSetChanged();
			}
			updateButtons();
		} else if (v.getId() == R.id.cancel_button) {
			// Cancel ends editing but keeps every count already stored.
			adapter.selectedPosition = -1;
			adapter.notifyDataSetChanged();
			updateButtons();
		}
	}

	/**
	 * Every call returns to the main footer and hides the slider panel, whatever was shown before.
	 */
	public void updateButtons() {
		firstFooter.setVisibility(View.VISIBLE);
		selectUnitsLayout.setVisibility(View.GONE);
		boolean hasSelected = false;
		SparseIntArray selectedCounts = adapter.selectedCounts;
		if (selectedCounts != null) {
			for (int i = 0; i < selectedCounts.size(); i++) {
				// One positive count is enough to enable reset and assemble.
				if (selectedCounts.valueAt(i) > 0) {
					hasSelected = true;
					break;
				}
			}
		}
		resetButton.setEnabled(hasSelected);
		// "All" stays enabled while some unit other than light spies is not fully selected
		boolean allSelected = false;
		// allSelected is computed only when something is chosen, so with no selection "All" stays
		// enabled. With a unit of count 10 fully chosen and an unchosen light spy, allSelected is
		// true and "All" is disabled.
		if (hasSelected) {
			allSelected = true;
			if (adapter.items != null) {
				for (int i = 0; i < adapter.items.size(); i++) {
					TelviDexAdapter.ListItem listItem = adapter.items.get(i);
					if (listItem instanceof TelviDexAdapter.UnitItem) {
						TelviDexDetailsEntity.ArmyUnit unit = ((TelviDexAdapter.UnitItem) listItem).unit;
						if (!unit.getUnit().equals(Unit.LIGHT_SPY)
								&& adapter.selectedCounts.get(i, 0) < unit.getCount()) {
							allSelected = false;
							break;
						}
					}
				}
			}
		}
		selectAllButton.setEnabled(!allSelected);
		assembleButton.setEnabled(hasSelected);
	}

	public void refreshState() {
		// An empty list hides the whole footer.
		if (adapter == null || adapter.getItemCount() <= 0) {
			hideFooter();
		} else {
			// With no unit being edited, the main buttons are shown; otherwise the slider panel
			// replaces them.
			if (adapter.selectedPosition == -1) {
				updateButtons();
			} else {
				// The slider starts at 0 each time the editing panel opens.
				slider.setValue(0);
				firstFooter.setVisibility(View.GONE);
				selectUnitsLayout.setVisibility(View.VISIBLE);
			}
			showFooter();
		}
	}

	@Override
	public void closeView() {
		// The slider's number input may still hold the keyboard, so it is hidden before the view
		// closes or pauses.
		hideKeyboard(slider.getNumberInput());
		super.closeView();
	}

	@Override
	public void pauseView() {
		hideKeyboard(slider.getNumberInput());
		super.pauseView();
	}
}
