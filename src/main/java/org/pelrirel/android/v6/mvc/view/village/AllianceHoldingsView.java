/*
 * Builds the rows of the alliance tab in the holdings list and binds each one to a list row view.
 * HoldingsView calls update on each refresh. Update reads castles and rally points from the shared
 * village model, passes them to the app-wide holders, and joins them into one array that getItems
 * returns. prepareItem then fills a row's name, army, distance and two buttons. Visit clicks come
 * back through this object's onClick to HoldingsView.goToHolding, while donate clicks are first
 * checked against the current village type and the holding's fortress flag.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.util.NumberFormatter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.village.IAllianceHolding;
import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public class AllianceHoldingsView implements View.OnClickListener {

	private HoldingsView holdingsView;
	/**
	 * Starts as an empty array, so getItems returns a zero-length array rather than null before
	 * the first update or when the model has no alliance section.
	 */
	private IAllianceHolding[] allianceHoldings = new IAllianceHolding[0];
	/**
	 * Village type saved at the last update that found an alliance section; the donate check reads
	 * it when a donate button is clicked.
	 */
	private int villageType;

	AllianceHoldingsView(HoldingsView holdingsView) {
		this.holdingsView = holdingsView;
	}

	protected void update() {
		initAllianceHoldings();
	}

	private void initAllianceHoldings() {
		VillageEntity.Holdings.Alliance alliance = holdingsView.getModel()
				.getHoldings().getAlliance();
		// With no alliance section, the previous array and village type are left as they were.
		if (alliance != null) {
			villageType = holdingsView.getModel().getVillageType();
			VillageEntity.Holdings.Alliance.CastlesItem[] castles = alliance
					.getCastles();

			PelriRelV6App.setCastles(castles);

			VillageEntity.Holdings.Alliance.RallyPointsItem[] rallyPoints = alliance
					.getRallyPoints();

			PelriRelV6App.setRallyPoints(rallyPoints);

			int castlesCount = 0;
			int rallyPointCount = 0;
			if (castles != null) {
				castlesCount = castles.length;
			}
			if (rallyPoints != null) {
				rallyPointCount = rallyPoints.length;
			}

			// Null arrays count as zero; for example 3 castles and 2 rally points give an array of
			// 5, with the castles at indices 0 to 2 and the rally points at 3 and 4.
			allianceHoldings = new IAllianceHolding[castlesCount
					+ rallyPointCount];
			if (castles != null) {
				System.arraycopy(castles, 0, allianceHoldings, 0, castlesCount);
			}
			if (rallyPoints != null) {
				System.arraycopy(rallyPoints, 0, allianceHoldings,
						castlesCount, rallyPointCount);
			}
		}

	}

	protected void prepareItem(View view, int position,
			final IAllianceHolding item) {
		setName(item.getName(), view);
		setArmy(item.getArmy(), view);
		setDistance(item.getDistance(), view);
		setButtons(item.getId(), view, item);
	}

	private void setButtons(int holdingId, View view, final IAllianceHolding item) {
		Button visitButton = (Button) view
				.findViewById(R.id.alliance_holding_visit_button);
		visitButton.setText(holdingsView.getStringRes(R.string.visit));
		// The tag holds the holding id as an Integer, which onClick casts back to choose the
		// village to open.
		visitButton.setTag(Integer.valueOf(holdingId));
		visitButton.setOnClickListener(this);

		Button donateButton = (Button) view
				.findViewById(R.id.alliance_holding_donate_button);
		donateButton.setText(holdingsView.getStringRes(R.string.donate));
		donateButton.setTag(Integer.valueOf(holdingId));
		// Donate needs the row's item, so it gets its own listener instead of the shared onClick
		// used by the visit button.
		donateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A donation is refused first when the current village is one of the listed types,
				// then when the target holding's fortress flag is 0; only if both checks pass are
				// its id and distance handed to goToDonate.
				if (isInAllianceHoldding()) {
					holdingsView
							.showErrorResDialog(R.string.alliance_holdings_cant_donate_army);

				} else if (item.getHasFortress() == 0) {
					holdingsView
							.showErrorResDialog(R.string.alliance_holdings_donate_no_fortress);
				} else {
					int holdingId = item.getId();
					int distance = item.getDistance();
					holdingsView.goToDonate(holdingId, distance);
				}
			}
		});

	}

	private void setDistance(int distance, View view) {
		TextView holdingDistanceLbl = (TextView) view
				.findViewById(R.id.alliance_holding_distance_lbl);
		holdingDistanceLbl.setText(holdingsView
				.getStringRes(R.string.distance));

		TextView holdingDistanceTextView = (TextView) view
				.findViewById(R.id.alliance_holding_distance_txt_view);
		holdingDistanceTextView.setText(NumberFormatter
				.formatObject(distance));
	}

	private void setArmy(int army, View view) {
		TextView holdingArmyLbl = (TextView) view
				.findViewById(R.id.alliance_holding_army_lbl);
		holdingArmyLbl.setText(holdingsView.getStringRes(R.string.army));

		TextView holdingArmyTextView = (TextView) view
				.findViewById(R.id.alliance_holding_army_txt_view);
		holdingArmyTextView.setText(NumberFormatter.formatObject(army));
	}

	private void setName(String name, View view) {
		TextView holdingNameTextView = (TextView) view
				.findViewById(R.id.alliance_holding_name_txt_view);
		holdingNameTextView.setText(name);
	}

	protected IAllianceHolding[] getItems() {
		return allianceHoldings;
	}

	@Override
	public void onClick(View v) {
		// The visit button is the only id handled here; it asks for the alliance context with
		// autoselect set to true.
		if (v.getId() == R.id.alliance_holding_visit_button) {
			holdingsView.goToHolding((Integer) v.getTag(),
					HoldingsView.CONTEXT_ALLIANCE, true);
		}
	}

	// Village types that count as alliance holdings
	private boolean isInAllianceHoldding() {
		return 22 == villageType
				|| 8 == villageType
				|| 21 == villageType
				|| 10 == villageType;

	}

}
