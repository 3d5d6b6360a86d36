/*
 * Lists armies mobilized automatically, one row per entry of the model's locations array, each row
 * holding the location name and a grid of unit views. BaseListFragment drives the list through
 * loadItems, getLayoutResForViewType and bindItemView, and each row gets its own adapter whose
 * UnitViewFactory makes the grid cells.
 */
package org.pelrirel.android.v6.mvc.view.messages.system;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ItemViewProvider;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;

public class AutomobilizedArmyView extends
		BaseListFragment {

	@Override
	protected final boolean isStateTransitionEnabled() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View childView) {
		super.onChildLayoutReady(childView);

		// Rows are disabled and the list divider cleared once the inherited layout is ready.
		itemsEnabled = false;
		clearDivider();
	}

	@Override
	public final Object[] loadItems() {
		return ((MessagesSystemAutomobilizedArmyEntity) model).locations;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		// Every row uses the same layout whatever its view type.
		return R.layout.move_army_armies_item;
	}

	@Override
	public final void bindItemView(View itemView, int position, Object item) {
		MessagesSystemAutomobilizedArmyEntity.LocationsItem location = (MessagesSystemAutomobilizedArmyEntity.LocationsItem) item;
		TextView title = (TextView) itemView.findViewById(R.id.title);
		title.setText(location.name);

		ExpandableHeightGridView gridView = (ExpandableHeightGridView) itemView
				.findViewById(R.id.grid_view);
		// A new factory and adapter are built on every bind, so a recycled row gets the grid for
		// its current location's army.
		UnitViewFactory unitViewFactory = new UnitViewFactory();
		MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem[] items = location.army;
		ViewProviderAdapter unitsAdapter = new ViewProviderAdapter(
				getActivity(), unitViewFactory, items);
		gridView.setAdapter(unitsAdapter);
	}

	@Override
	protected final boolean hasFooter() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.msg_army_mobilization);
	}

	private final class UnitViewFactory implements ItemViewProvider {

		@Override
		public View getView(LayoutInflater inflater, int position,
				Object item, View convertView, ViewGroup parent) {
			MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem army = (MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem) item;
			UnitView view = (UnitView) convertView;
			// A recycled convertView is reused when the grid passes one, so a new UnitView is made
			// only for cells without one; setView then binds it to this army item.
			if (view == null) {
				view = new UnitView(getActivity());
			}
			view.setView(army);
			return view;
		}
	}
}
