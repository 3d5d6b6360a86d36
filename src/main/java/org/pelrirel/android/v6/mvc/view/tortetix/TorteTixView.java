/*
 * Builds the alliance wars screen by hand inside one LinearLayout, in three fixed sections:
 * approaching wars with live countdowns, active wars with military points and vacation-mode
 * shares, and finished wars with the winner. Each section gets a title and divider, then one row
 * per war or a "no items" text when there are none. onRefresh and each expiring countdown call
 * controller.loadWars, and onRefreshUi then rebuilds every view from the model. Tapping an
 * alliance name or an active war with battles starts the loader and calls the controller. An
 * alliance result comes back through onViewResult and opens an AllianceDialog, and closing it runs
 * onTabStarted.
 */
package org.pelrirel.android.v6.mvc.view.tortetix;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.countdown.CountdownManager;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.Controller;
import app.factory.ControllerFactory;
import org.pelrirel.android.v6.mvc.controller.alliance.wars.TorteTixController;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController;
import org.pelrirel.android.v6.mvc.controller.rankings.WeldaTecController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.wars.TorteTixEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.mvc.view.ranking.AllianceDialog;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class TorteTixView extends
		TabFragment<TorteTixEntity, TorteTixController> implements
		CountdownManager.ExpiryListener, MessageActionsController.ViewResultListener {

	private LinearLayout container;
	private LayoutInflater inflater;
	/**
	 * Created in onChildLayoutReady, which is why onRefresh and onViewPaused check it for null
	 * before clearing it.
	 */
	private CountdownManager countdownManager;

	@Override
	public final int getViewId() {
		return R.layout.view_alliance_wars;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		container = (LinearLayout) view.findViewById(R.id.alliance_wars_view);
		inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		countdownManager = new CountdownManager(this);
	}

	@Override
	public final void onRefreshUi() {
		// Re-registers on every refresh so that alliance lookups come back to onViewResult.
		controller.setUpdateListener(this);
		// Removing all views and clearing every countdown first means a rebuild never duplicates
		// rows and leaves no timer ticking on a removed view.
		container.removeAllViews();
		countdownManager.clear();

		// Approaching wars
		TorteTixEntity.PendingWarsItem[] pendingWars = model.getPendingWars();
		addSectionTitle(R.string.wars_approaching_wars);
		if (pendingWars != null && pendingWars.length > 0) {
			for (int i = 0; i < pendingWars.length; i++) {
				View itemView = inflater.inflate(
						R.layout.list_item_approaching_wars, null);
				TextView allianceNameView = (TextView) itemView
						.findViewById(R.id.wars_approaching_wars_alliance_name);
				allianceNameView.setText(pendingWars[i].enemyAlliance.name);
				bindAllianceLink(allianceNameView,
						pendingWars[i].enemyAlliance.id);
				TextView timerView = (TextView) itemView
						.findViewById(R.id.wars_approaching_wars_timer);
				int startsIn = pendingWars[i].war.startsIn;
				// The entity gives seconds, e.g. 90 becomes 90000 ms. An int holds the product
				// only for values up to 2,147,483 seconds.
				startsIn *= 1000; // in miliseconds
				// The loop index is the key, so keys restart at 0 on each rebuild, and
				// unsubscribing first replaces any subscriber already stored under that key.
				final int key = i;
				countdownManager.unsubscribe(key);
				// When this countdown runs out, onExpired reloads all wars.
				countdownManager.subscribe(new CountdownManager.Subscriber(
						startsIn, key, timerView));
				container.addView(itemView);
			}
		} else

		{
			// Approaching-war rows are added without dividers, unlike the other two sections.
			addEmptyMessage();
		}
		// Active wars
		TorteTixEntity.ActiveWarsItem[] activeWars = model.getActiveWars();
		addSectionTitle(R.string.wars_active_wars);
		if (activeWars != null && activeWars.length > 0) {
			for (int i = 0; i < activeWars.length; i++) {
				View itemView = inflater.inflate(
						R.layout.list_item_active_finished_wars, null);

				TextView allianceNameView = (TextView) itemView
						.findViewById(R.id.wars_alliance_name);
				allianceNameView.setText(activeWars[i].enemyAlliance.name);
				bindAllianceLink(allianceNameView,
						activeWars[i].enemyAlliance.id);

				TextView startValueView = (TextView) itemView
						.findViewById(R.id.wars_start_value);
				startValueView.setText(activeWars[i].war.startDate);

				TextView endValueView = (TextView) itemView
						.findViewById(R.id.wars_end_value);
				endValueView.setText(activeWars[i].war.endDate);

				TextView yourMPValueView = (TextView) itemView
						.findViewById(R.id.wars_your_mp_value);
				yourMPValueView.setText(NumberFormatter
						.formatObject(activeWars[i].myAlliance.militaryPoints));

				TextView enemyMPValueView = (TextView) itemView
						.findViewById(R.id.wars_enemy_mp_value);
				enemyMPValueView
						.setText(NumberFormatter
								.formatObject(activeWars[i].enemyAlliance.militaryPoints));

				TextView alliesInVMValueView = (TextView) itemView
						.findViewById(R.id.wars_allies_in_vacation_mod_value);
				// "%s%%" appends a literal percent sign, e.g. 12 becomes "12%".
				alliesInVMValueView.setText(LanguageUtils.formatText("%s%%",
						activeWars[i].myAlliance.membersInVacationModePercent));

				TextView enemiesInVMValueView = (TextView) itemView
						.findViewById(R.id.wars_enemies_in_vm_value);
				enemiesInVMValueView
						.setText(LanguageUtils
								.formatText(
										"%s%%",
										activeWars[i].enemyAlliance.membersInVacationModePercent));

				final ImageView goImage = (ImageView) itemView
						.findViewById(R.id.wars_active_go_image);
				// Only wars that have battles show the go image and react to taps, and each
				// listener captures its own war id.
				if (activeWars[i].war.hasBattles) {
					goImage.setVisibility(View.VISIBLE);
					final int warId = activeWars[i].war.id;
					itemView.setClickable(true);
					itemView.setOnClickListener(new View.OnClickListener() {

						@Override
						public final void onClick(View v) {
							// The loader is started before the controller call, and the battle
							// list is loaded for the war id captured above.
							TorteTixView.this.startLoader();
							controller.loadWarBattles2(warId);
						}
					});
				} else {
					goImage.setVisibility(View.GONE);
				}

				container.addView(itemView);
				addDivider();
			}
		} else {
			addEmptyMessage();
		}
		// Finished wars
		TorteTixEntity.FinishedWarsItem[] finishedWars = model.getFinishedWars();
		addSectionTitle(R.string.wars_finished_wars);
		if (finishedWars != null && finishedWars.length > 0) {
			for (int i = 0; i < finishedWars.length; i++) {
				View itemView = inflater.inflate(
						R.layout.list_item_active_finished_wars, null);

				// Finished wars reuse the active-war row layout: the enemy vacation-mode row is
				// hidden, and the allies vacation-mode row is relabelled to show the winner's
				// name.
				LinearLayout temp = (LinearLayout) itemView
						.findViewById(R.id.wars_enemy_in_vm_layout);
				temp.setVisibility(View.GONE);
				TextView allianceNameView = (TextView) itemView
						.findViewById(R.id.wars_alliance_name);
				allianceNameView.setText(finishedWars[i].enemyAlliance.name);
				bindAllianceLink(allianceNameView,
						finishedWars[i].enemyAlliance.id);

				TextView startValueView = (TextView) itemView
						.findViewById(R.id.wars_start_value);
				startValueView.setText(finishedWars[i].war.startDate);

				TextView endValueView = (TextView) itemView
						.findViewById(R.id.wars_end_value);
				endValueView.setText(finishedWars[i].war.endDate);

				TextView yourMPValueView = (TextView) itemView
						.findViewById(R.id.wars_your_mp_value);
				yourMPValueView
						.setText(NumberFormatter
								.formatObject(finishedWars[i].myAlliance.militaryPoints));

				TextView enemyMPValueView = (TextView) itemView
						.findViewById(R.id.wars_enemy_mp_value);
				enemyMPValueView
						.setText(NumberFormatter
								.formatObject(finishedWars[i].enemyAlliance.militaryPoints));

				TextView label = (TextView) itemView
						.findViewById(R.id.wars_allies_in_vacation_mod_tv);
				label.setText(getStringRes(R.string.wars_winner));

				TextView numPercentTextView = (TextView) itemView
						.findViewById(R.id.wars_allies_in_vacation_mod_value);
				numPercentTextView
						.setText(finishedWars[i].war.winnerName);
				container.addView(itemView);

				addDivider();
			}
		} else {
			addEmptyMessage();
		}
	}

	private void addDivider() {
		// A divider is a full-width view one pixel high with a dp4 bottom margin; getDimension
		// returns pixels as a float, which the cast truncates.
		LinearLayout view = new LinearLayout(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		int margin = (int)getResources().getDimension(R.dimen.dp4);
		lp.setMargins(0, 0, 0, margin);
		view.setLayoutParams(lp);
		view.setBackgroundColor(getResources().getColor(R.color.TextColorInDefaultBackground));
		container.addView(view);
	}

	@Override
	public final void onRefresh(Bundle params) {
		// Timers are cleared right away and rebuilt by the next onRefreshUi once loadWars returns.
		super.onRefresh(params);
		if (countdownManager != null) {
			countdownManager.clear();
		}
		controller.loadWars();
	}

	private void bindAllianceLink(TextView allianceName, final int allianceId) {
		// Ids of 0 or below leave the name as plain text with no underline, colour or click
		// listener.
		if (allianceId > 0) {
			allianceName.setPaintFlags(allianceName.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			allianceName.setTextColor(getResources().getColor(
					R.color.ClickableAllianceColor));
			allianceName.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View v) {
					TorteTixView.this.startLoader();
					controller.openAlliance(allianceId);
				}
			});
		}
	}

	private void addEmptyMessage() {
		TextView emptyTv = new TextView(getActivity());
		emptyTv.setText(R.string.no_items);
		container.addView(emptyTv);
	}

	private void addSectionTitle(int resId) {
		// Each section header inflates the same title layout used elsewhere and is followed by a
		// divider.
		String titleString = getStringRes(resId);

		View titleLayout = inflater.inflate(
				R.layout.component_list_title_alliance_wars, null);
		TextView title = (TextView) titleLayout
				.findViewById(R.id.wars_type_war);
		title.setText(titleString);
		container.addView(titleLayout);
		addDivider();
	}

	@Override
	public final void onExpired(int key) {
		controller.loadWars();
	}

	@Override
	public final void onViewPaused() {
		super.onViewPaused();
		// Stopping all countdowns while paused means no expiry reload fires in the background.
		if (countdownManager != null) {
			countdownManager.clear();
		}
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle bundle) {
		// Each result is cast to RankingAlliancesDialogEntity, the type an openAlliance request
		// yields here.
		showHeader2();
		showModelMessages((BaseEntity) result);
		RankingAlliancesDialogEntity entity = (RankingAlliancesDialogEntity) result;
		// The factory builds a dialog controller for AllianceDialog, and the hosting activity must
		// implement Controller.ControllerCallback to serve as its callback.
		WeldaTecController weldaTecController = (WeldaTecController) ControllerFactory
				.createController(AllianceDialog.class);
		weldaTecController
				.setCallback((Controller.ControllerCallback) getActivity());
		ConfigurableDialog playerDialog = DialogFactory
				.createModelControllerDialog(AllianceDialog.class, entity,
						weldaTecController, bundle, null);
		// Closing the dialog runs onTabStarted again for this tab.
		playerDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
			@Override
			public final void onClose() {
				onTabStarted();
			}
		});
		playerDialog.show(getFragmentManager(), "playerDialog");
	}
}
