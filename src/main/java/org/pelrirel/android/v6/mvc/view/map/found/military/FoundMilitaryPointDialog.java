/*
 * Shows what founding a military point on a map tile would involve: its terrain description,
 * terrain bonuses, distance, travel and foundation time and the required resources. It sends the
 * founding request when the player confirms. onChildLayoutReady has to run before onRefreshUi,
 * because it caches the views that the refresh fills, and it adds a footer with a confirm button
 * (id 11) and a cancel button (id 13). onRefreshUi either stores the first message's text as
 * "error_msg" in params and closes, or copies the model into the cached views. Confirming sends x
 * and y from params together with the model's terrain id.
 */
package org.pelrirel.android.v6.mvc.view.map.found.military;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.ModifierListAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.mvc.controller.map.found.FoundMilitaryPointController;
import org.pelrirel.android.v6.mvc.entity.Message;
import org.pelrirel.android.v6.mvc.entity.map.found.FoundMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;

public class FoundMilitaryPointDialog extends
		AbstractView<FoundMilitaryPointEntity, FoundMilitaryPointController>
		implements View.OnClickListener {

	/**
	 * Looked up once in onChildLayoutReady; onRefreshUi writes into these views each time it runs.
	 */
	private TextView terrainDescriptionView;

	private ListView terrainBonusesList;

	private View distanceLayout;

	private View travellingTimeLayout;

	private View foundationTimeLayout;

    private View resourcesLayout;

	private Button footerButton;

	/**
	 * Finds the count view inside the resources layout and writes the number in compact form.
	 */
	private void setResourceCount(int resCountTextViewRId, int count) {
		TextView resCountTxtV = (TextView) resourcesLayout
				.findViewById(resCountTextViewRId);
		String resCountStr = NumberFormatter.formatCompact(count);
		resCountTxtV.setText(resCountStr);
	}

	/**
	 * Each info row has a label view and a value view; the label text comes from a string
	 * resource.
	 */
	private void setRowText(View rowView, int labelResId, String value) {
		TextView lableTxtV = (TextView) rowView.findViewById(R.id.label);
		lableTxtV.setText(getActivity().getString(labelResId));
		TextView valueTxtV = (TextView) rowView.findViewById(R.id.value);
		valueTxtV.setText(value);
	}

	/**
	 * Sets the clock drawable as the background of the row's icon view, then fills the label and
	 * value through setRowText.
	 */
	private void setRowTextWithIcon(View rowView, int labelResId, String value, int icon) {
		((ImageView) rowView.findViewById(R.id.icon)).setBackgroundResource(R.drawable.img_clock_queue_bgr);
		setRowText(rowView, labelResId, value);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.map_found_military_point_title);
	}

	@Override
	public final int getViewId() {
		return R.layout.dialog_map_found_military_point;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		terrainDescriptionView = (TextView) view
				.findViewById(R.id.map_found_military_point_terrain_description);
		terrainBonusesList = (ListView) view
				.findViewById(R.id.map_found_military_point_terrain_bonuses_list);
		distanceLayout = view
				.findViewById(R.id.map_found_military_point_distance_layout);
		travellingTimeLayout = view
				.findViewById(R.id.map_found_military_point_travelling_time);
		foundationTimeLayout = view
				.findViewById(R.id.map_found_military_point_foundation_time);
		resourcesLayout = view
				.findViewById(R.id.resources_layout);

		// The footer is shown and receives a two-column layout holding the confirm button first
		// and cancel second; onClick switches on their ids 11 and 13.
		TwoColumnsLayout layout = new TwoColumnsLayout(getActivity());
		baseViewFooter.setVisibility(View.VISIBLE);
		baseViewFooter.addView(layout);
		List<View> list = new ArrayList<View>(2);
		footerButton = new IOButton(getActivity());
		footerButton.setId(11);
		footerButton.setText(getStringRes(R.string.map_found_military_point_footer_button));
		footerButton.setOnClickListener(this);
		list.add(footerButton);
		Button button = new IOButton(getActivity());
		button.setId(13);
		button.setText(getStringRes(R.string.cancel));
		button.setOnClickListener(this);
		list.add(button);

		layout.setViews(list);
	}

	@Override
	public final void onRefreshUi()  {
		// Only the first message is checked, and only after hasMessages passes, so an empty array
		// is never indexed.
		Message[] messages = model.getMessages();
		// an error message closes the view and is handed back through the params
		if (model.hasMessages() && messages[0].type == 3) {
			String message = messages[0].text;            
			params.putString("error_msg", message);
			closeView();
		} else {		
			terrainDescriptionView.setText(model.terrainType);
			// A new adapter wraps a ModifierListAdapter around the model's terrain bonuses on
			// every refresh.
			ViewProviderAdapter adapter = new ViewProviderAdapter<>(
					                                              getActivity(), 
					                                              new ModifierListAdapter(getActivity()), 
					                                              model.terrainBonuses);
			terrainBonusesList.setAdapter(adapter);

			String distanceText = NumberFormatter.formatObject(model.distance);
			setRowText(distanceLayout, R.string.distance, distanceText);
			String travelTimeText = TimeUtils.formatDuration(model.travelTime, true);			
			setRowTextWithIcon(travellingTimeLayout, R.string.map_travell_time, 
					                                  travelTimeText, R.drawable.img_clock_queue_bgr);
			String foundationTimeText = TimeUtils.formatDuration(model.foundationTime, false);
			setRowTextWithIcon(foundationTimeLayout, R.string.map_foundation_time,
					                                      foundationTimeText, R.drawable.img_clock_queue_bgr);
			
			FoundMilitaryPointEntity.RequiredResources requiredResources = model.requiredResources;
			// Without required resources, the four count views keep their earlier text.
			if (requiredResources != null) {				
				setResourceCount(R.id.wood_count, requiredResources.getWood());
				setResourceCount(R.id.stone_count, requiredResources.getStone());
				setResourceCount(R.id.iron_count, requiredResources.getIron());
				setResourceCount(R.id.gold_count, requiredResources.getGold());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// The click sound plays before the id is checked, so unknown ids also make it.
		playSoundFx();		
		int buttonId = v.getId();
		switch (buttonId) {		
		case 13:
			closeView();
			break;
		
		case 11:
			// The coordinates come from the view params, while the terrain id comes from the
			// refreshed model.
			int x = params.getInt("x");
			int y = params.getInt("y");
			controller.foundMilitaryPoint(x, y, model.terrainId);	
			
			// The view stays open after the request; only cancel and the error path in onRefreshUi
			// close it.
			break;
		default:
			break;
		}
	}
}
