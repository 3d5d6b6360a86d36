/*
 * Lists the colony entries of the RelocationEntity model with id, happiness and efficiency
 * columns, between a header and a footer that holds the distance and two buttons.
 * onChildLayoutReady looks up the footer views, attaches one shared click listener that dispatches
 * on view id, and sets itemsEnabled to false. onRefreshUi then writes the model's distance into
 * the cached view. The change-location button checks two model flags in order, and the map button
 * passes the model's x and y to the controller.
 */
package org.pelrirel.android.v6.mvc.view.relocation;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.settings.RelocationController;
import org.pelrirel.android.v6.mvc.entity.settings.RelocationEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class RelocationListView extends BaseListFragment {

	/**
	 * Set in onChildLayoutReady and read in onRefreshUi, so the footer must be bound before the
	 * first refresh.
	 */
	private TextView distanceView;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.relocation);
	}

	@Override
	public final int getFooterLayoutRes() {
		return R.layout.view_settings_generate_location_footer;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.view_settings_generate_location_header;
	}

	@Override
	public final Object[] loadItems() {
		return ((RelocationEntity) model).colony;
	}

	@Override
	public final int getLayoutResForViewType(int itemType) {
		return R.layout.view_settings_generate_location_list_item;
	}

	@Override
	public final void bindItemView(View child, int position, Object item) {
		RelocationEntity.ColonyItem colonyItem = (RelocationEntity.ColonyItem) item;

		TextView colonyIdView = (TextView) child.findViewById(R.id.relocation_colony_id);
		String colonyId = NumberFormatter.formatObject(colonyItem.getColonyId());
		// Ids of one character or less get two leading spaces; for example, a formatted 7 becomes
		// "  7".
		if (colonyId.length() <= 1) {
			colonyId = "  " + colonyId;
		}
		colonyIdView.setText(colonyId);

		TextView colonyHappinessView = (TextView) child.findViewById(R.id.relocation_colony_happiness);
		colonyHappinessView.setText(NumberFormatter.formatObject(colonyItem.getHappiness()));

		TextView colonyEfficiencyView = (TextView) child.findViewById(R.id.relocation_colony_efficiency);
		colonyEfficiencyView.setText(colonyItem.getEfficiency());
	}

	@Override
	public final void onChildLayoutReady(View footerView) {
		super.onChildLayoutReady(footerView);
		distanceView = (TextView) footerView.findViewById(R.id.relocation_distance_value);
		Button changeLocationButton = (Button) footerView.findViewById(R.id.relocation_change_location_bt);
		Button viewOnMapButton = (Button) footerView.findViewById(R.id.relocation_view_on_map_bt);

		ViewClickListener clickListener = new ViewClickListener() {
			@Override
			public final void onInnerClick(View v) {	
				switch (v.getId()) {
				case R.id.relocation_change_location_bt:
					RelocationEntity entity = (RelocationEntity) model;

	                // canChangeLocation is checked before canChangeLocationConditions, so when
	                // both are false only the cannot-change error shows.
	                if (!entity.canChangeLocation) {
	                    showErrorResDialog(R.string.relocation_cannot_change_location);
	                } else if (!entity.canChangeLocationConditions) {
	                    showErrorResDialog(R.string.relocation_conditions_not_fulfilled);
	                } else {
	                	showImageToast("Change location", 0, 0);
	                }
					break;
				case R.id.relocation_view_on_map_bt:
					int x = ((RelocationEntity) model).x;
					int y = ((RelocationEntity) model).y;
					((RelocationController) controller).openMap(x, y);
					break;
				default:
					break;
				}
			}
		};

		viewOnMapButton.setOnClickListener(clickListener);
		changeLocationButton.setOnClickListener(clickListener);
		setDivider(null, 0);
		itemsEnabled = false;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// super.onRefreshUi runs first, then the footer distance is formatted from the model.
		int x = ((RelocationEntity) model).distance;
		String distance = NumberFormatter.formatObject(x);
		distanceView.setText(distance);
	}
}
