/*
 * Shows the special resources held in a PelveTorSpecialResourcesEntity model, one inflated row per
 * item, each followed by a delimiter line. onChildLayoutReady caches the container and a
 * LayoutInflater. onRefreshUi uses both, so it needs that callback to have run first. Each refresh
 * clears the container and rebuilds every row from model.specialResources.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.pelvetor.reserve.PelveTorReserveController;
import org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources.PelveTorSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;

public class SpecialResourcesFragment extends AbstractView<PelveTorSpecialResourcesEntity, PelveTorReserveController> {

	private LayoutInflater inflater;
	private LinearLayout holdingLayout;

	/**
	 * Holds the array read from the model on the last refresh; it is replaced, not merged, each
	 * time.
	 */
	private PelveTorSpecialResourcesEntity.SpecialResourcesItem[] specialResources;
	
	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.special_resources);
	}

	@Override
	public final int getViewId() {
		return R.layout.special_resources_layout;
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {
		holdingLayout = (LinearLayout) childLayout.findViewById(R.id.layout_holding_special_resources);
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public final void onRefreshUi() {
		specialResources = model.specialResources;
		// Clearing first keeps repeated refreshes from stacking duplicate rows; an empty array
		// leaves the container empty.
		holdingLayout.removeAllViews();
		for(int i = 0; i < specialResources.length; i++){
			// Inflated without a parent; the row is attached by the addView call below.
			View v = inflater.inflate(R.layout.view_for_special_resource, null);

			((ImageView) v.findViewById(R.id.resource_img)).setImageResource(IconResources.getSpecialResourceIcon(specialResources[i].id));
			((TextView) v.findViewById(R.id.resource_name)).setText(specialResources[i].name);
			((TextView) v.findViewById(R.id.resource_bonus)).setText(String.format("%d %%  %s", specialResources[i].bonusPercent, specialResources[i].bonusName));
			((TextView) v.findViewById(R.id.resource_location)).setText(specialResources[i].holding);
			((TextView) v.findViewById(R.id.resource_distance)).setText(String.format("%s: %d", getStringRes(R.string.distance), specialResources[i].distance));

			holdingLayout.addView(v);
			// A delimiter is added after every row, including the last one.
			holdingLayout.addView(inflater.inflate(R.layout.basic_line_delimiter, null));
		}
	}
}
