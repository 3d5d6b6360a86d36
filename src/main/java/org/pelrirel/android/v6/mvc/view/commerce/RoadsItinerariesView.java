/*
 * Shows the whole-empire list of roads and itineraries, with the total trade income above it.
 * onRefreshUi flattens the model into one list, adding a header string followed by the entries of
 * each section that has any. For example, two roads and one itinerary give five rows: header,
 * road, road, header, itinerary. A new adapter is made on every refresh.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.commerce.RoadItineraryController;
import org.pelrirel.android.v6.mvc.entity.commerce.RoadsItinerariesEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.NumberFormatter;

public class RoadsItinerariesView extends TabFragment<RoadsItinerariesEntity, RoadItineraryController> {
	private ListView listView;
	private TextView incomeText;

	public RoadsItinerariesView() {
		baseFooterLayout = R.layout.footer_imperial_road_whole_empire;
	}

	@Override
	public void onChildLayoutReady(View childLayout) {
		super.onChildLayoutReady(childLayout);

		listView = (ListView) childLayout.findViewById(R.id.listView);
		listView.setDivider(null);
		incomeText = (TextView) childLayout.findViewById(R.id.whole_empire_trade_income_value);
		TextView messageTextView = (TextView) childLayout.findViewById(android.R.id.empty);
		// The ListView shows this text whenever its adapter is null or empty.
		listView.setEmptyView(messageTextView);
	}

	@Override
	public void onRefreshUi() {
		// The income is formatted straight from the model object.
		String incomeAsString = NumberFormatter.formatObject(model.wholeEmpireIncome);
		incomeText.setText(incomeAsString);

		List<Serializable> items = new ArrayList<Serializable>();

		if (model.imperialRoadItemList != null && model.imperialRoadItemList.length > 0) {
			RoadsItinerariesEntity.ImperialRoadItemListItem[] imperialRoadItemListItems = model.imperialRoadItemList;
			String type = getStringRes(R.string.imperial_roads);
			items.add(type);
			Collections.addAll(items, imperialRoadItemListItems);
		}

		if (model.itineraryItemList != null && model.itineraryItemList.length > 0) {
			RoadsItinerariesEntity.ItineraryItemListItem[] itineraryItemListItems = model.itineraryItemList;
			String type = getStringRes(R.string.imperial_road_itineraries);
			items.add(type);
			Collections.addAll(items, itineraryItemListItems);
		}

		// With both sections empty, the adapter is cleared so the empty text shows.
		if (items.size() > 0) {
			// A new adapter on each refresh also drops the previous adapter's cached row views.
			RoadsItinerariesAdapter adapter = new RoadsItinerariesAdapter(getActivity(), items);
			listView.setAdapter(adapter);
		} else {
			listView.setAdapter(null);
		}
	}

	@Override
	public final int getViewId() {
		return R.layout.view_base_listview;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}
}
