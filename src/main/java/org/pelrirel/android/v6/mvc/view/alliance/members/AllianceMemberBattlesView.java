/*
 * A paged list screen for one alliance member's battles, where each row reads "attacker attacks
 * defender", with the winner in green, the loser in red, and the battle date below.
 * onChildLayoutReady must run first: it reads userName and userId from params, registers this
 * fragment as the controller's update listener and creates the battles list, which onRefreshUi,
 * loadItems and onViewResult all use. loadPage asks the controller for a page of battles for
 * userId. onViewResult appends that page to the list, records lastPage and calls refreshData2.
 * onRefreshUi instead replaces the list with the model's battles.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceBattlesController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberBattlesEntity.BattlesItem;
import org.pelrirel.android.v6.mvc.view.PagedListFragment;

public class AllianceMemberBattlesView extends PagedListFragment implements MapController.ViewResultListener {

	private String userId;
	private String userName;
	private boolean lastPage;
	private TextView currentMemberView;
	/**
	 * Holds every item loaded so far; onViewResult appends each page to it, and onRefreshUi clears
	 * it and refills it from the model.
	 */
	private List<AllianceMemberBattlesEntity.BattlesItem> battles;

	@Override
	public final void bindItemView(View view, int position, Object item) {
		// The cast requires each item to be a BattlesItem, which holds because loadItems builds
		// the adapter data only from this list.
		BattlesItem battle = (BattlesItem) item;
		TextView battleParticipantsView = (TextView) view
				.findViewById(R.id.battle_participants);
		String attackerName = battle.attackerName;
		String defenederName = battle.defenderName;
		String text = String.format("%s attacks %s", attackerName,
				defenederName);

		Resources resources = getResources();
		int greenColor = resources.getColor(R.color.TextColorGreen);
		int redColor = resources.getColor(R.color.TextColorRed);

		SpannableString resultSpannable = new SpannableString(text);

		// The winner flag decides which name gets green. Both names are always colored, and the
		// defender search starts after the attacker's name.
		if (battle.isAttackerWinner) {
			setColorSpan(attackerName, text, greenColor, resultSpannable, 0);
			// The last argument is a start index for indexOf, not a count. For "Bob attacks Bob",
			// the attacker span is 0..3 and the defender search starts at 12, so it finds 12 and
			// the span is 12..15.
			setColorSpan(defenederName, text, redColor, resultSpannable,
					attackerName.length() + " attacks ".length());
		} else {
			setColorSpan(attackerName, text, redColor, resultSpannable, 0);
			setColorSpan(defenederName, text, greenColor, resultSpannable,
					attackerName.length() + " attacks ".length());
		}
		battleParticipantsView.setText(resultSpannable);

		TextView battleDateView = (TextView) view.findViewById(R.id.battle_date);
		battleDateView.setText(battle.date);
	}

	@Override
	public final void onItemClicked(View view, int position, Object item) {
		// The id arrives as a string and is parsed as an int, so a non-numeric id throws
		// NumberFormatException here.
		String id = ((BattlesItem) item).id;
		((AllianceBattlesController) controller).loadRalleNex(Integer
				.parseInt(id));
	}

	@Override
	public final Object[] loadItems() {
		// Because the array is sized to the list, toArray fills and returns this same array.
		BattlesItem[] battlesArray = new BattlesItem[battles.size()];
		battlesArray = battles.toArray(battlesArray);
		return battlesArray;
	}

	@Override
	public final <E extends Serializable, C extends Controller> void onViewResult(
			Object result, Bundle bundle) {
		// The loader is stopped before the null check, so it also stops when the result is null.
		stopLoader();

		if (result != null) {
			AllianceMemberBattlesEntity battles = (AllianceMemberBattlesEntity) result;
			showModelMessages(battles);
			lastPage = battles.isLastPage;

			AllianceMemberBattlesEntity.BattlesItem[] items = battles.battles;

			if (items != null) {
				// Appends rather than replaces, so rows from earlier pages stay. A page with a
				// null battles array adds nothing but still updates lastPage and refreshes.
				this.battles.addAll(Arrays.asList(items));
			}

			refreshData2();
		}
	}

	private static SpannableString setColorSpan(String name, String text,
			int color, SpannableString resultSpannable, int occurrence) {
		// The name must occur in text at or after the given index. For "Ann attacks Bob" with
		// index 12, indexOf returns 12 and the span covers 12..15. The same spannable is changed
		// in place and returned.
		int nameIndex = text.indexOf(name, occurrence);
		resultSpannable.setSpan(new ForegroundColorSpan(color), nameIndex,
				nameIndex + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return resultSpannable;
	}

	@Override
	public final void onChildLayoutReady(View v) {
		userName = params.getString("userName");
		userId = params.getString("userId");
		gestureEnabled = true;
		super.onChildLayoutReady(v);
		((AllianceBattlesController) controller).setUpdateListener(this);
		// Created after super.onChildLayoutReady and the listener registration, so no method that
		// reads battles may run before this point.
		battles = new ArrayList<>();
	}

	@Override
	public final void onRefreshUi() {
		// Clearing first keeps rows from a previous load out of the list.
		battles.clear();
		AllianceMemberBattlesEntity.BattlesItem[] items = ((AllianceMemberBattlesEntity) model).battles;
		if (items != null) {
			battles.addAll(Arrays.asList(items));
		}
		lastPage = ((AllianceMemberBattlesEntity) model).isLastPage;
		super.onRefreshUi();
	}

	@Override
	public final void onHeaderInflated(View header) {
		// The header layout is shared, so its colon is hidden, its divider is shown and the member
		// name fills current_member.
		header.findViewById(R.id.colonTextView1).setVisibility(View.GONE);
		currentMemberView = (TextView) header
				.findViewById(R.id.current_member);
		currentMemberView.setText(userName);
		header.findViewById(R.id.header_divider).setVisibility(View.VISIBLE);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_members_battles_title);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.item_member_battle;
	}

	@Override
	protected final boolean hasFooter() {
		return false;
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.header_assign_to_groupe;
	}

	@Override
	public final int getItemsPerPage() {
		// Ten battles are requested per page.
		return 10;
	}

	@Override
	public final void loadPage(int pageIndex) {
		((AllianceBattlesController) controller).loadBattles(userId, pageIndex);

	}

	@Override
	public final boolean isLoading2() {
		// Returns the lastPage flag taken from the most recently received entity.
		return lastPage;
	}

	@Override
	public final int getFirstPageIndex() {
		// Pages are counted from 1, not 0.
		return 1;
	}
}
