/*
 * Shows the empire's trade income and one list of imperial roads and itineraries, each group under
 * its own text header, and lets a tap on an entry travel to that entry's village. onRefreshUi
 * rebuilds the list and adapter from the model on every refresh, and onItemClick reads entries
 * back from that adapter, so taps only act after a refresh has found entries. A tap sets the quest
 * location, then either loads the target village asynchronously or returns straight to the
 * dispatcher when that village is already current.
 */
package app.roads;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import app.mvc.model.BundleVillageCallback;
import app.mvc.view.TabChildFragment;
import app.road.callback.RoadItinerariesController;
import tutorial.QuestData;
import tutorial.TutorialArrows;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.NumberUtils;

public class ImperialRoadsFragment extends TabChildFragment<RoadsItinerariesEntity, RoadItinerariesController> implements AdapterView.OnItemClickListener {

	public TextView tradeIncomeView;
    public String currentRoadName;

	public ListView listView;
    public ImperialRoadsAdapter adapter;

	public ImperialRoadsFragment() {
	    // Chooses the footer layout for the base tab fragment.
	    baseFooterLayout = R.layout.footer_imperial_road_whole_empire;
    }

	@Override
	public void onChildLayoutReady(View rootView) {
		listView = rootView.findViewById(R.id.listView);
		listView.setDivider(null);
		tradeIncomeView = rootView.findViewById(R.id.whole_empire_trade_income_value);
		TextView emptyView = rootView.findViewById(android.R.id.empty);
		// The ListView shows this view whenever its adapter is null or has no rows.
		listView.setEmptyView(emptyView);

		listView.setOnItemClickListener(this);

    }

	@Override
	public void onRefreshUi() {
	    if (params != null) {
            // Missing params or a missing key give an empty road name, which the adapter then
            // receives as the current road.
            currentRoadName = params.getString("current_road_name_param", "");
        } else {
            currentRoadName = "";
        }
        Integer tradeIncomeValue = model.getWholeEmpireTradeIncome();
        String tradeIncomeAsString = NumberUtils.wholeFormat.format(tradeIncomeValue);
        tradeIncomeView.setText(tradeIncomeAsString);

        // Example: two roads and no itineraries give three rows, the roads header string followed
        // by the two road entries.
        ArrayList<Serializable> list = new ArrayList<>();

        if (((model.getImperialRoads()) != null) && ((model.getImperialRoads()).length > 0)) {
		    RoadsItinerariesEntity.ImperialRoadItemListItem[] roadsList = model.getImperialRoads();
		    list.add(getStringRes(R.string.imperial_roads));
		    Collections.addAll(list, roadsList);
        }

        if (((model.getItineraries()) != null) && ((model.getItineraries()).length > 0)) {
            RoadsItinerariesEntity.ItineraryItemListItem[] itinerariesList = model.getItineraries();
            list.add(getStringRes(R.string.imperial_road_itineraries));
            Collections.addAll(list, itinerariesList);
        }

        // When both sections are empty, the adapter is cleared so the empty view shows.
        if (list.size() > 0) {
            adapter = new ImperialRoadsAdapter(getActivity(), list, currentRoadName);
            listView.setAdapter(adapter);
        } else {
            adapter = null;
            listView.setAdapter(null);
        }
    }

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_base_listview;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter == null) {
			return;
		}

		Serializable gotoItem = adapter.getItem(position);
		// Ids default to 0, so a tapped header row, which is a plain string, matches neither type
		// and is dropped by the check below.
		int locationId = 0;
        int villageId = 0;
		if (gotoItem instanceof RoadsItinerariesEntity.ImperialRoadItemListItem) {
			locationId = ((RoadsItinerariesEntity.ImperialRoadItemListItem) gotoItem).getLocationId();
			villageId = ((RoadsItinerariesEntity.ImperialRoadItemListItem) gotoItem).getVillageId();
		} else if (gotoItem instanceof RoadsItinerariesEntity.ItineraryItemListItem) {
			locationId = ((RoadsItinerariesEntity.ItineraryItemListItem) gotoItem).getLocationId();
			villageId = ((RoadsItinerariesEntity.ItineraryItemListItem) gotoItem).getVillageId();
		}
        
        // Skip items with undefined destination
        if (locationId == 0 || villageId == 0) {
            return;
        }
		
		TutorialArrows.resetFlags();
		QuestData.getInstance().location = locationId;
		QuestData.getInstance().method = 75698;
		
		// A different village is loaded first, with skip_village_reload set in the bundle passed
		// to the callback; the current village needs no load.
		if(PelriRelV6App.currentVillageId != villageId) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("skip_village_reload", true);
			AsyncServiceFactory.getVillageAsyncService(new BundleVillageCallback(bundle, controller.callback)).load(villageId, 1);
       	} else {
       		returnToDispatcher();
       	}
		
	}
	
}
