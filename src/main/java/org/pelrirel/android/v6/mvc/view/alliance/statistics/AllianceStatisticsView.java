/*
 * Shows a set of statistics as read-only numbers: onChildLayoutReady looks up fourteen TextViews
 * in the inflated layout, and onRefreshUi copies the matching numeric fields of the
 * AllianceStatisticsEntity model into them. Each value goes through setStatValue, which formats it
 * with NumberFormatter before it is displayed. onChildLayoutReady must run before onRefreshUi,
 * because the refresh writes straight into the cached views.
 */
package org.pelrirel.android.v6.mvc.view.alliance.statistics;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.alliance.main.AllianceMainController;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceStatisticsView extends
		AbstractView<AllianceStatisticsEntity, AllianceMainController> {

	/**
	 * Filled in onRefreshUi from the model field on the same topic, except netWorthView, which is
	 * looked up by the id ending in value.
	 */
	private TextView woodView;
	private TextView ironView;
	private TextView stoneView;
	private TextView goldView;
	private TextView netWorthView;
	private TextView pointsView;

	private TextView militaryPointsView;
	private TextView offensiveVictoriesView;
	private TextView offensiveDefeatsView;
	private TextView defensiveVictoriesView;
	private TextView defensiveDefeatsView;
	private TextView castlesView;
	private TextView rallyPointsView;
	private TextView upkeepView;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_statistics);
	}

	@Override
	public final int getViewId() {
		// The layout inflated for this view. Every id looked up in onChildLayoutReady must exist
		// in it. Otherwise findViewById returns null and the later setText call throws.
		return R.layout.view_alliance_statistics;
	}

	@Override
	public final void onChildLayoutReady(View childLayout) {
		woodView = (TextView) childLayout.findViewById(R.id.alliance_statistic_wood);
		ironView = (TextView) childLayout.findViewById(R.id.alliance_statistic_iron);
		stoneView = (TextView) childLayout.findViewById(R.id.alliance_statistic_stone);
		goldView = (TextView) childLayout.findViewById(R.id.alliance_statistic_gold);
		netWorthView = (TextView) childLayout.findViewById(R.id.alliance_statistics_value);
		pointsView = (TextView) childLayout.findViewById(R.id.alliance_statistics_points);
		militaryPointsView = (TextView) childLayout.findViewById(R.id.alliance_statistics_mp);
		offensiveVictoriesView = (TextView) childLayout.findViewById(R.id.alliance_statistics_offensive_victories);
		offensiveDefeatsView = (TextView) childLayout.findViewById(R.id.alliance_statistics_offensive_defeats);
		defensiveVictoriesView = (TextView) childLayout.findViewById(R.id.alliance_statistics_defensice_victories);
		defensiveDefeatsView = (TextView) childLayout.findViewById(R.id.alliance_statistics_defensice_defeats);
		castlesView = (TextView) childLayout.findViewById(R.id.alliance_statistics_castles);
		rallyPointsView = (TextView) childLayout.findViewById(R.id.alliance_statistics_rally_points);
		upkeepView = (TextView) childLayout.findViewById(R.id.alliance_statistics_upkeep);
	}
	
	@Override
	public final void onRefreshUi() {
		setStatValue(woodView, model.wood);
		setStatValue(ironView, model.iron);
		setStatValue(stoneView, model.stone);
		setStatValue(goldView, model.gold);
		setStatValue(netWorthView, model.netWorthPoints);
		setStatValue(pointsView, model.points);
		setStatValue(militaryPointsView, model.millitaryPoints);
		setStatValue(offensiveVictoriesView, model.offensiveVictoryCount);
		setStatValue(offensiveDefeatsView, model.offensiveDefeatCount);
		setStatValue(defensiveVictoriesView, model.defensiveVictoryCount);
		setStatValue(defensiveDefeatsView, model.defensiveDefeatCount);
		setStatValue(castlesView, model.castleCount);
		setStatValue(rallyPointsView, model.rallyPointCount);
		setStatValue(upkeepView, model.armyUpkeep);
	}
	
	/**
	 * Boxes the number as a Long for NumberFormatter.formatObject and shows the formatted text.
	 * Any model field that widens to long can be passed in, so int counts work as well as long
	 * totals.
	 */
	private static void setStatValue(TextView tv, long longStatValue) {
		String format = NumberFormatter
				.formatObject(Long.valueOf(longStatValue));
		tv.setText(format);
	}
	
}
