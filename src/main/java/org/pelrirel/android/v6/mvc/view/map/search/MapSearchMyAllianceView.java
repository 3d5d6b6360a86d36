/*
 * Shows fixed search buttons for the player's own alliance, plus one generated button for each
 * alliance at war. onChildLayoutReady wires the five fixed buttons to one shared listener, which
 * builds a SearchParams and calls the matching controller load method. onRefreshUi rebuilds the
 * war buttons from the model, keeping them in warButtons so the next refresh can remove them.
 */
package org.pelrirel.android.v6.mvc.view.map.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.map.search.MapSearchTabsController;
import org.pelrirel.android.v6.mvc.entity.map.search.MapSearchTabMyAllianceEntity;
import org.pelrirel.android.v6.mvc.view.tab.TabView;

public class MapSearchMyAllianceView extends
		TabView<MapSearchTabMyAllianceEntity, MapSearchTabsController> {

	/**
	 * Shared by all five fixed buttons and created in initListener, so it must exist before they
	 * are wired.
	 */
	private AbstractOnClickListener listener;
	private Button bAllies;
	private Button bTradePost;
	private Button bMilitaryPost;
	private Button bColonies;
	private Button bHoldings;
	private LinearLayout linearLayout;
	/**
	 * Holds the buttons added by the last refresh, or null when there are none.
	 */
	private Button[] warButtons;

	@Override
	public void onChildLayoutReady(View view) {
		// Must run first, or the five buttons would each be given a null listener.
		initListener();
		bAllies = (Button) view.findViewById(R.id.allies);
		bTradePost = (Button) view.findViewById(R.id.trade_post);
		bMilitaryPost = (Button) view.findViewById(R.id.military_posts);
		bColonies = (Button) view.findViewById(R.id.search_colonies);
		bHoldings = (Button) view.findViewById(R.id.search_holdings);
		bAllies.setOnClickListener(listener);
		bTradePost.setOnClickListener(listener);
		bMilitaryPost.setOnClickListener(listener);
		bColonies.setOnClickListener(listener);
		bHoldings.setOnClickListener(listener);

		linearLayout = (LinearLayout) view
				.findViewById(R.id.map_search_my_alliance_linear_layout);

	}

	@Override
	public void onRefreshUi() {
		enableLayout();
		final MapSearchTabMyAllianceEntity.AlliancesInWarItem[] alliancesInWar = model
				.getAlliancesInWar();
		// Removing the previous set first stops repeated refreshes from stacking duplicate war
		// buttons.
		if (warButtons != null) {
			for (Button b : warButtons) {
				linearLayout.removeView(b);
			}
			warButtons = null;
		}
		if (alliancesInWar != null && alliancesInWar.length > 0) {
			// Only the first war item is read: three alliances in it give three buttons, which the
			// next refresh removes before building its own.
			final MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem[] alliances = alliancesInWar[0]
					.getAlliances();
			if (alliances != null) {
				final int allianceSize = alliances.length;
				final Button[] wars = new Button[allianceSize];
				warButtons = wars;
				for (int i = 0; i < allianceSize; i++) {
					// An effectively final copy of i, so the click handler can index wars.
					final int j = i;
					wars[i] = new Button(getActivity());
					MapSearchTabMyAllianceEntity.AlliancesInWarItem.AlliancesItem currentAllianceInWar = alliances[i];
					final String enemyAllianceName = currentAllianceInWar
							.getName();
					wars[i].setText(enemyAllianceName);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// Buttons are appended to linearLayout; those added by the previous refresh
					// are removed at the start of each updateUI call.
					linearLayout.addView(wars[i], layoutParams);
					wars[i].setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The label is the enemy name set above, so the click passes it to
							// loadAllies, just as the Allies button passes the player's own
							// alliance name.
							String allianceName = wars[j].getText().toString();
							controller.loadAllies(allianceName);

						}
					});
				}
			}
		}
	}

	@Override
	public int getViewId() {
		return R.layout.view_map_search_my_alliance;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}

	private void initListener() {
		listener = new AbstractOnClickListener() {
			@Override
			protected void onClickInternal(View v) {
				// Each click gets a fresh SearchParams with filter 6. Each branch then sets its
				// own option (9 to 12) and sends it as a one-element array with first argument 2;
				// the Allies branch ignores it.
				SearchParams params = new SearchParams();
				params.setFilter(6);
				switch (v.getId()) {
				case R.id.allies:
					String myAllianceName = model.getAllianceName();
					controller.loadAllies(myAllianceName);
					break;
				case R.id.trade_post:
					params.setOption(9);
					controller.loadTradePostsResult(2, new SearchParams[] { params });

					break;
				case R.id.military_posts:
					params.setOption(10);
					controller.loadMilitaryPostsResult(2, new SearchParams[] { params });

					break;
				case R.id.search_colonies:
					params.setOption(11);
					controller.loadColoniesResult(2, new SearchParams[] { params });

					break;
				case R.id.search_holdings:
					params.setOption(12);
					controller.loadAllianceHoldings(2, new SearchParams[] { params });

					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	public void onResume() {
		// enableLayout runs before super.onResume, as it does at the start of onRefreshUi.
		enableLayout();
		super.onResume();
	}
}
