/*
 * Lists the armies of an automobilization message, grouped by location. loadItems supplies the
 * entity's location array, and each row shows a location's name. A grid inside the row holds one
 * UnitView per army, built by ArmyItemViewFactory. Item selection is switched off before hideList
 * is called once the layout is ready.
 */
package alliance.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemAutomobilizedArmyEntity;
import org.pelrirel.android.v6.mvc.view.BaseListFragment;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;

public class AutomobilizedArmyView extends BaseListFragment {

    /**
     * Grid cell factory: reuses the passed view as a UnitView when there is one, otherwise builds
     * a new UnitView, then binds the army item to it.
     */
    public final class ArmyItemViewFactory implements app.ui.adapter.ViewFactory {
        @Override
        public final View inflate2(LayoutInflater inflater, int index,
                             Object obj, View view, ViewGroup parent) {
            MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem item = (MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem) obj;
            UnitView unitView = (UnitView) view;
            if (unitView == null) {
                unitView = new UnitView(getActivity(), null);
            }
            unitView.setView(item);
            return unitView;
        }
    }

	@Override
	public final void onChildLayoutReady(View v) {
		super.onChildLayoutReady(v);
		itemsEnabled = false;
		hideList();
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final Object[] loadItems() {
		// The shared model must be a MessagesSystemAutomobilizedArmyEntity, or this cast throws
		// ClassCastException. Its locations array becomes the list's rows.
		MessagesSystemAutomobilizedArmyEntity entity = (MessagesSystemAutomobilizedArmyEntity) model;
		return entity.locations;
	}

	@Override
	public final int getLayoutResForViewType(int position) {
		return R.layout.move_army_armies_item;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.msg_army_mobilization);
	}

	@Override
	public final void bindItemView(View view, int position, Object item) {
		MessagesSystemAutomobilizedArmyEntity.LocationsItem armyItem = (MessagesSystemAutomobilizedArmyEntity.LocationsItem) item;
        ((TextView) view.findViewById(R.id.title)).setText(armyItem.name);
		MessagesSystemAutomobilizedArmyEntity.LocationsItem.ArmyItem[] armiesArray = armyItem.getArmies();
		ExpandableHeightGridView gridView = (ExpandableHeightGridView) view.findViewById(R.id.grid_view);
        // A fresh adapter is built on every bind, so a reused row view shows the armies of
        // whichever location is now bound to it.
        gridView.setAdapter(new GenericArrayAdapter(getActivity(), new ArmyItemViewFactory(),
                armiesArray));
	}
}
