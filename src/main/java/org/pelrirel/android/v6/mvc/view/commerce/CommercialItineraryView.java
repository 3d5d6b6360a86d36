/*
 * Shows the road and itinerary list of its parent view for the current settlement. It adds a
 * settlement header and a footer button that sends the controller to economy constructions. The
 * footer is built once, when the layout is ready. Each UI refresh first lets the parent rebuild
 * the list, then updates the header and the button from the model.
 */
package org.pelrirel.android.v6.mvc.view.commerce;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.commerce.RoadsItinerariesController;
import org.pelrirel.android.v6.util.IconResources;

public class CommercialItineraryView extends ImperialRoadWholeEmpireView {

	private static final int SIDE_PADDING_PIXELS = 10;
	private static final float COEFF = 0.5f;
	private Button upgradeItinerary;

	@Override
	public void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		initFooter();
		showFooter();
	}

	private void initFooter() {
		// The button is created only here, so updateUpgradeButton, called from onRefreshUi, relies
		// on this layout step having run first.
		upgradeItinerary = createButton(R.string.commercial_itinerary_upgrade_itinerary);
		upgradeItinerary.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				controller
						.navigateToEconomyConstructions();
			}
		});
		baseViewFooter.addView(upgradeItinerary);
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		updateHeader();
		updateUpgradeButton();
	}

	private void updateUpgradeButton() {
		final boolean isCurrentItineraryMaxLevel = model
				.isCurrentItineraryMaxLevel;
		// Only the max-level case touches the button: it is disabled and its label is replaced by
		// the max-level string, and nothing is changed otherwise.
		if (isCurrentItineraryMaxLevel) {
			upgradeItinerary.setEnabled(false);
			upgradeItinerary
					.setText(getStringRes(R.string.imperial_road_max_level));
		}
	}

	private void updateHeader() {
		// The icon is picked from the settlement type held by the app and drawn to the left of the
		// settlement name.
		int pictogramResId = IconResources.getVillageIcon(PelriRelV6App
				.getCurrentSettlementType());
		settlementInfo.setCompoundDrawablesWithIntrinsicBounds(pictogramResId,
				0, 0, 0);
		String settlementName = PelriRelV6App.getCurrentSettlementName();
		settlementInfo.setText(settlementName);
		settlementInfo.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setupTitle(ViewGroup view) {
		super.setupTitle(view);
		showTitleBar();
	}

	@Override
	public String getTitle() {
		return getStringRes(R.string.commercial_itinerary);
	}

	private Button createButton(int stringId) {
		String text = getStringRes(stringId);
		Button button = (Button) LayoutInflater.from(getActivity()).inflate(
				R.layout.simple_button, null);
		android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER);
		button.setLayoutParams(params);
		float scale = getResources().getDisplayMetrics().density;
		// Converts 10 density-independent units to pixels, adding 0.5 before the int cast so it
		// rounds to nearest: density 1.5 gives 15.5, stored as 15, and density 2.0 gives 20.5,
		// stored as 20.
		int sidePaddingDp = (int) (SIDE_PADDING_PIXELS * scale + COEFF);
		button.setPadding(sidePaddingDp, 0, sidePaddingDp, 0);
		button.setText(text);
		return button;
	}

	@Override
	public void onRefresh(Bundle params) {
		super.onRefresh(params);
		// After the parent's refresh, the controller is asked to reload the commercial itinerary
		// data.
		controller.reloadCommercialItinerary();
	}

	@Override
	protected boolean shouldShowSettlementInfo() {
		return true;
	}
}
