/*
 * Shows an alliance's statistics as whole-number text: four resource totals, then value, points,
 * combat results, holdings and upkeep. onChildLayoutReady binds every text view field from the
 * inflated layout, and onRefreshUi later reads each figure from the model and writes it through
 * setNumberText. The order matters: the fields stay null until binding, so a refresh that runs
 * before it would fail on the first text view. The view does not take back presses itself.
 */
package alliance.statistics;

import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.statistics.AllianceStatisticsEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import app.controller.alliance.AllianceStatisticsController;

/**
 * The Class AllianceStatisticsView.
 */
public class AllianceStatisticsView extends
		AbstractView<AllianceStatisticsEntity, AllianceStatisticsController> {

	/** The wood text view. */
	public TextView woodTextView;

	/** The iron text view. */
	public TextView ironTextView;

	/** The stone text view. */
	public TextView stoneTextView;

	/** The gold text view. */
	public TextView goldTextView;

	/**
	 * Like the resource fields above, these hold null until onChildLayoutReady assigns them from
	 * the layout.
	 */
	public TextView valueTextView;
	public TextView pointsTextView;
	public TextView mpTextView;
	public TextView offensiveVictoriesTextView; // 进攻胜利
	public TextView offensiveDefeatsTextView; // 进攻失败
	public TextView defensiveVictoriesTextView; // 防御胜利
	public TextView defensiveDefeatsTextView; // 防御失败
	public TextView castlesTextView; // 据点数
	public TextView rallyPointsTextView;
	public TextView upkeepTextView; // 维护费

	@Override
	public final int getViewId() {
		// The layout must contain every id that onChildLayoutReady looks up, or the matching field
		// ends up null.
		return R.layout.view_alliance_statistics; // 联盟统计
	}

	@Override
	public final void onChildLayoutReady(View castView) {
		woodTextView = (TextView) castView
				.findViewById(R.id.alliance_statistic_wood);
		ironTextView = (TextView) castView
				.findViewById(R.id.alliance_statistic_iron);
		stoneTextView = (TextView) castView
				.findViewById(R.id.alliance_statistic_stone);
		goldTextView = (TextView) castView
				.findViewById(R.id.alliance_statistic_gold);

		valueTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_value);
		pointsTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_points);
		mpTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_mp);
		offensiveVictoriesTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_offensive_victories);
		offensiveDefeatsTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_offensive_defeats);
		// The ids are spelled "defensice" and must stay as spelled so they match the layout
		// resource.
		defensiveVictoriesTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_defensice_victories);
		defensiveDefeatsTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_defensice_defeats);
		castlesTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_castles);
		rallyPointsTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_rally_points);
		upkeepTextView = (TextView) castView
				.findViewById(R.id.alliance_statistics_upkeep);

	}

	@Override
	public final void onRefreshUi() {
		// Each model getter's value is widened to long for setNumberText, so int and long getters
		// both fit.
		setNumberText(woodTextView, model.getWood());
		setNumberText(ironTextView, model.getIron());
		setNumberText(stoneTextView, model.getStone());
		setNumberText(goldTextView, model.getGold());

		setNumberText(valueTextView, model.getValue());
		setNumberText(pointsTextView, model.getPoints());
		setNumberText(mpTextView, model.getMp());
		setNumberText(offensiveVictoriesTextView, model.getOffensiveVictories());
		setNumberText(offensiveDefeatsTextView, model.getOffensiveDefeats());
		setNumberText(defensiveVictoriesTextView, model.getDefensiveVictories());
		setNumberText(defensiveDefeatsTextView, model.getDefensiveDefeats());
		setNumberText(castlesTextView, model.getCastles());
		setNumberText(rallyPointsTextView, model.getRallyPoints());
		setNumberText(upkeepTextView, model.getUpkeep());
	}

	/**
	 * Every figure on this screen goes through the shared NumberUtils.wholeFormat, so all of them
	 * are formatted the same way; the text view must not be null.
	 */
	public static void setNumberText(TextView textView, long number) {
		textView.setText(NumberUtils.wholeFormat.format(number));
	}

	@Override
	public final String getTitle() {
		// The title comes from a string resource, so it follows the device language.
		return getStringRes(R.string.alliance_statistics);
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}
}
