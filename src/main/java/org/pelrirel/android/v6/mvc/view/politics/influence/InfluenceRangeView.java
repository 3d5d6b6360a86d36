/*
 * Builds a politics screen that lists each alliance's influence share and castle count, optionally
 * preceded by a row naming the current lord of the realm with a live countdown. onChildLayoutReady
 * must run first: it captures the container, the inflater and the number of children the layout
 * starts with, and it creates and starts the CountdownManager. Each onRefreshUi removes the rows
 * added by the previous refresh and rebuilds them from the model. Clicking an alliance with a
 * positive id calls the controller's openAlliance, and a returned result arrives in onViewResult,
 * which opens an alliance dialog.
 */
package org.pelrirel.android.v6.mvc.view.politics.influence;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.map.MapController;
import org.pelrirel.android.v6.mvc.controller.ranking.RankingController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.politics.influencerange.BrivaRixRangeEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;

public class InfluenceRangeView extends
		AbstractView<BrivaRixRangeEntity, RankingController> implements
		CountdownManager.ExpiryListener,
		MapController.ViewResultListener {
	
	private LinearLayout container;
	private LayoutInflater inflater;
	private BrivaRixRangeEntity.AlliancesItem[] alliances;
	private CountdownManager helper;
	protected TextView noViewsText;
	/**
	 * Count of children that belong to the inflated layout itself, including noViewsText;
	 * refreshes keep these and discard only the rows added after them.
	 */
	private int baseChildCount;
	
	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.politics_influence_range);
	}

	@Override
	public final int getViewId() {
		return R.layout.basic_linear_layout;
	}

	@Override
	public final void onChildLayoutReady(View child) {
		container = (LinearLayout) child.findViewById(R.id.basic_linear_layout);
		noViewsText = (TextView) container.findViewById(R.id.no_views_text);
		baseChildCount = container.getChildCount();
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// The manager gets this view as its ExpiryListener, so expiries are reported to onExpired.
		helper = new CountdownManager(this);
		helper.scheduleTick();
	}

	@Override
	public final void onRefreshUi() {
		// Registers this view with the controller again on every refresh; the view implements
		// ViewResultListener, whose onViewResult receives results such as an opened alliance.
		controller.setUpdateListener(this);
		// Example: if the layout had 1 child and the last refresh added 5 rows, this removes 5
		// views starting at index 1 and leaves noViewsText; on the first refresh it removes 0.
		container.removeViews(baseChildCount, container.getChildCount() - baseChildCount);
		alliances = model.alliances;
		String currentLordsOfTheRealm = model.currentLordsOfRealm;
		if (currentLordsOfTheRealm != null) {
			View lordsOfTheRealmRow = inflater.inflate(
					R.layout.lords_of_the_realm, null);
			TextView currentLord = (TextView) lordsOfTheRealmRow
					.findViewById(R.id.lord_name);
			// Relation ids 0 to 4 map to federation, non-aggressive, neutral, hostile and war
			// colours; any other id keeps the row's default text colour.
			switch (model.allianceRelationId) {
			case 0:
				currentLord.setTextColor(getResources().getColor(
						R.color.TextColorInfluenceFederation));
				break;
			case 1:
				currentLord.setTextColor(getResources().getColor(
						R.color.TextColorInfluenceNonAggresive));
				break;
			case 2:
				currentLord.setTextColor(getResources().getColor(
						R.color.TextColorInfluenceNeutral));
				break;
			case 3:
				currentLord.setTextColor(getResources().getColor(
						R.color.TextColorInfluenceHostile));
				break;
			case 4:
				currentLord.setTextColor(getResources().getColor(
						R.color.TextColorInfluenceWar));
				break;
			}
			currentLord.setText(currentLordsOfTheRealm);
			TextView lordPrefix = (TextView) lordsOfTheRealmRow
					.findViewById(R.id.lord_for);
			lordPrefix.setText(getStringRes(R.string.politics_realm_for));
			TextView lordTimeFor = (TextView) lordsOfTheRealmRow
					.findViewById(R.id.for_time);
			// lordsFor is taken as seconds, so 90 becomes 90000 milliseconds for the countdown.
			int timeInMillis = model.lordsFor * 1000;
			// Dropping subscriber id 1 first means a refresh replaces the earlier countdown
			// instead of adding a second one for the same id.
			helper.unsubscribe(1);
			CountdownManager.Subscriber subscriber = new CountdownManager.Subscriber(
					timeInMillis, 1, lordTimeFor);
			helper.subscribe(subscriber);
			container.addView(lordsOfTheRealmRow);
		}
		// A header row built from the same influence_range_table layout, with bold labels, goes
		// first, then a divider, then one row per alliance; a null or empty array shows the "no
		// influence" text instead.
		if (alliances != null && alliances.length > 0) {
			noViewsText.setVisibility(View.GONE);
			View influenceRangeTableRow = inflater.inflate(
					R.layout.influence_range_table, null);
			TextView allianceView = (TextView) influenceRangeTableRow
					.findViewById(R.id.alliance_view);
			allianceView.setTextAppearance(getActivity(),
					R.style.BoldText);
			allianceView.setText(getStringRes(R.string.politics_alliance));
			TextView controlledView = (TextView) influenceRangeTableRow
					.findViewById(R.id.controll_view);
			controlledView.setTextAppearance(getActivity(),
					R.style.BoldText);
			controlledView.setText(getStringRes(R.string.politics_controlled)
					+ " ");
			TextView castlesView = (TextView) influenceRangeTableRow
					.findViewById(R.id.castle_view);
			castlesView.setTextAppearance(getActivity(), R.style.BoldText);
			castlesView.setText(getStringRes(R.string.politics_castles));
			container.addView(influenceRangeTableRow);
			View divider = inflater.inflate(R.layout.basic_line_delimiter, null);
			container.addView(divider);
			addAllianceRows();
		} else {
			noViewsText.setVisibility(View.VISIBLE);
			noViewsText.setText(getStringRes(R.string.politics_no_influence));
		}
	}

	/**
	 * Needs a non-null alliances array; it is only called after onRefreshUi has checked that the
	 * array is non-null and non-empty.
	 */
	private void addAllianceRows() {
		for (int i = 0; i < alliances.length; i++) {
			View allianceRow = inflater.inflate(R.layout.influence_range_table,
					null);
			allianceRow.setPadding(20, 0, 20, 10);
			TextView allianceName = (TextView) allianceRow
					.findViewById(R.id.alliance_view);
			allianceName.setText(alliances[i].name);
			// Only alliances with an id above 0 are underlined, coloured and clickable; the rest
			// show plain names. The id is final so the click listener can capture it.
			final int allianceId = alliances[i].allianceId;
			if (allianceId > 0) {
				allianceName.setPaintFlags(allianceName.getPaintFlags()
						| Paint.UNDERLINE_TEXT_FLAG);
				allianceName.setTextColor(getResources().getColor(
						R.color.ClickableAllianceColor));
				allianceName.setOnClickListener(new View.OnClickListener() {
					@Override
					public final void onClick(View v) {
						controller.openAlliance(allianceId);
					}
				});
			}
			TextView allianceControllView = (TextView) allianceRow
					.findViewById(R.id.controll_view);
			// Two decimals in the default locale, so 12.345 shows as "12.35", or with a comma
			// separator in some locales.
			allianceControllView.setText(String.format("%.2f",
					alliances[i].percent));
			TextView allianceCastlesView = (TextView) allianceRow
					.findViewById(R.id.castle_view);
			allianceCastlesView.setText(String.format("%d",
					alliances[i].castles));
			container.addView(allianceRow);
		}
	}

	/**
	 * Countdown expiry triggers nothing on this screen.
	 */
	@Override
	public final void onExpired(int id) {
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle data) {
		// The result must be a RankingAlliancesDialogEntity, otherwise the cast on the next line
		// throws. The dialog gets a WeldaTecController whose callback is the activity, so the
		// activity must implement ControllerCallback. An AllianceDialogListener is attached before
		// the dialog is shown under the tag "playerDialog".
		showModelMessages((BaseEntity) result);
		RankingAlliancesDialogEntity model = (RankingAlliancesDialogEntity) result;
		WeldaTecController weldaTecController = (WeldaTecController) ControllerFactory
				.createController(AllianceDialog.class);
		weldaTecController
				.setCallback((Controller.ControllerCallback) getActivity());
		ConfigurableDialog playerDialog = DialogFactory
				.createModelControllerDialog(AllianceDialog.class, model,
						weldaTecController, data, null);
		playerDialog.addCloseListener(new AllianceDialogListener(this));
		playerDialog.show(getFragmentManager(), "playerDialog");
	}
}
