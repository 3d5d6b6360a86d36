/*
 * Lists an alliance member's battles in an endlessly scrolling list. A header names the member,
 * and each row colours the winner green and the loser red. onChildLayoutReady must run first: it
 * reads the member's name and id from params and creates the battles list that the other methods
 * read. onRefreshUi rebuilds that list from the model, loadPage2 asks the service for a further
 * page, and onResult appends a received page and refreshes. Tapping a row loads the report for
 * that battle by its numeric id.
 */
package app.alliance.screens;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.mvc.model.BasePresenter;
import app.map.holdings.HoldingsController;
import membercontrollers.BattlesCallback;
import membercontrollers.BattlesController;
import callbacks.RalleNexCallback;

import java.util.ArrayList;
import java.util.Arrays;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.members.WeldaTecAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.view.EndlessScrollFragment;

public class AllianceMemberBattlesView extends EndlessScrollFragment implements
		HoldingsController.HoldingsResultListener {

	public String userName;
	public String userId;

	@Override
	public final void onChildLayoutReady(View view) {
		userName = params.getString("userName");
		userId = params.getString("userId");
		// endless is set before the superclass setup runs. The controller listener and the battles
		// list are set after that setup.
		endless = true;
		super.onChildLayoutReady(view);
		((BattlesController) controller).listener = this;
		battles = new ArrayList<AllianceMemberBattlesEntity.BattlesItem>();
	}

	/**
	 * Set from the model in onRefreshUi and from each non-null result in onResult.
	 */
	public boolean hasMore;

	@Override
	public final void onResult(Bundle requestParams, Object data) {
		onLanguageChanged();
		// A null result only triggers onLanguageChanged, and the list and hasMore keep their
		// values.
		if (data != null) {
			AllianceMemberBattlesEntity messages = (AllianceMemberBattlesEntity) data;
			showModelMessages(messages);
			hasMore = messages.hasMorePages();
			AllianceMemberBattlesEntity.BattlesItem[] dataItems = messages
					.getBattles();
			if (dataItems != null) {
				// Items are appended rather than replaced, so earlier pages stay in the list ahead
				// of the new one.
				battles.addAll(Arrays.asList(dataItems));
			}
			refreshData2();
		}
	}

	@Override
	public final void onRefreshUi() {
		// Clearing drops any pages appended by onResult, so the list restarts from the model's
		// battles alone.
		battles.clear();
		AllianceMemberBattlesEntity.BattlesItem[] data = ((AllianceMemberBattlesEntity) model).getBattles();
		if (data != null) {
			battles.addAll(Arrays.asList(data));
		}
		hasMore = ((AllianceMemberBattlesEntity) model).hasMorePages();
		super.onRefreshUi();
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	public ArrayList<AllianceMemberBattlesEntity.BattlesItem> battles;

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		AllianceMemberBattlesEntity.BattlesItem battle = (AllianceMemberBattlesEntity.BattlesItem) item;
		String battleId = battle.getBattleId();
		BasePresenter battlesController = (BattlesController) controller;
		// A battle id that is not a decimal integer makes parseInt throw NumberFormatException.
		int reportId = Integer.parseInt(battleId);
		Bundle bundle = new Bundle();
		// The report id is carried in the bundle given to RalleNexCallback as well as in the
		// request.
		bundle.putInt("military_report_id", reportId);
		AsyncServiceFactory.createAsyncService(RalleNexResultAsyncService.class,
				new RalleNexCallback(bundle, battlesController.callback))
				.loadRalleNexResult(reportId);
	}

	@Override
	public final int getStartPage() {
		return 1;
	}

	@Override
	public final int getVisibleItemCount() {
		return 10;
	}

	@Override
	public final boolean isLoading2() {
		// Returns hasMore as it stands, so this is false once the latest response or the model
		// reports no further pages.
		return hasMore;
	}

	@Override
	public final void loadPage2(int pageNumber) {
		BattlesController battlesController = (BattlesController) controller;
		AsyncServiceFactory.createAsyncService(WeldaTecAsyncService.class,
				new BattlesCallback(battlesController, battlesController.callback))
				.loadBattles(userId, pageNumber);
	}

	@Override
	public final Object[] loadItems() {
		// Builds a new array on each call, holding the battles in the order they were added.
		return battles
				.toArray(new AllianceMemberBattlesEntity.BattlesItem[battles.size()]);
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.header_assign_to_groupe;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.item_member_battle;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_members_battles_title);
	}

	@Override
	public final void bindItemView(View view, int currentViewType, Object item) {
		AllianceMemberBattlesEntity.BattlesItem battle = (AllianceMemberBattlesEntity.BattlesItem) item;
		TextView participants = (TextView) view
				.findViewById(R.id.battle_participants);
		String attackerName = battle.attackerName;
		String defenderName = battle.defenderName;
		// The text is the attacker name, then " attacks ", then the defender name. The attacker
		// therefore starts at index 0, and the defender's name ends the string.
		String participantsString = androidx.concurrent.futures.ConcatHelpers.concat(attackerName, " attacks ",
				defenderName);
		Resources resources = getResources();
		int colorWin = resources.getColor(R.color.TextColorGreen);
		int colorLose = resources.getColor(R.color.TextColorRed);
		SpannableString spannableString = new SpannableString(participantsString);
		// Green goes to the winner's name and red to the loser's.
		if (battle.isAttackerWinner) {
			setColorSpan(attackerName, participantsString, colorWin, spannableString, 0);
			// Searching for the defender from the string length minus the name length finds the
			// trailing copy even when both names match. For "Ann attacks Ann", of length 15, the
			// search starts at 12.
			setColorSpan(defenderName, participantsString, colorLose, spannableString,
					participantsString.length() - defenderName.length());
		} else {
			setColorSpan(attackerName, participantsString, colorLose, spannableString, 0);
			setColorSpan(defenderName, participantsString, colorWin, spannableString,
					participantsString.length() - defenderName.length());
		}
		participants.setText(spannableString);
		TextView attackDate = (TextView) view
				.findViewById(R.id.battle_date);
		attackDate.setText(battle.date);
	}

	/**
	 * Colours the first occurrence of name found at or after index order. The caller picks order
	 * so that this match is the intended one.
	 */
	public static void setColorSpan(String name, String combined, int color, SpannableString spannableString, int order) {
		int startSpan = combined.indexOf(name, order);
		spannableString.setSpan(new ForegroundColorSpan(color), startSpan,
                startSpan + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	@Override
	public final void onHeaderInflated(View header) {
		// The header hides its colon, shows the member's name and makes the divider visible.
		header.findViewById(R.id.colonTextView1).setVisibility(View.GONE);
		((TextView) header.findViewById(R.id.current_member)).setText(userName);
		header.findViewById(R.id.header_divider).setVisibility(View.VISIBLE);
	}
}
