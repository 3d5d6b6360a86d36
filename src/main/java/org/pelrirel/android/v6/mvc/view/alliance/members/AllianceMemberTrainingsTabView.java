/*
 * Shows one alliance member's unit trainings as a non-swipeable timer list, with a header holding
 * the member's name and one row per training showing province, unit, count and status. refresh
 * reads "userId" from the params and asks the controller to load that member; onRefreshUi then
 * sets the name, and the base list fills rows through getItems and prepareItem. The timer hooks
 * read and write each item's seconds left, so rows count down in place. When an item's timer ends,
 * the whole view reloads if it is visible, and the adapter's timer is stopped in onDestroy.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.TimerItemAdapter;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceMemberTrainingsTabController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity.TrainingsItem;
import org.pelrirel.android.v6.mvc.view.tab.TabTimerListView;
import org.pelrirel.android.v6.util.CustomLocaleUtil;
import org.pelrirel.android.v6.util.DateUtils;
import org.pelrirel.android.v6.util.IconUtils;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class AllianceMemberTrainingsTabView extends
		TabTimerListView<AllianceMemberAmiesEntity, AllianceMemberTrainingsTabController, TrainingsItem> {

	private TextView userName;

	@Override
	public void onChildLayoutReady(View mainView) {
		// Set before the base setup runs, so the base list is built with items already disabled.
		setItemsEnabled(false);
		super.onChildLayoutReady(mainView);
		disableDivider();
	}

	@Override
	public void onRefreshUi() {
		super.onRefreshUi();
		
		String name = model.getUserName();
		userName.setText(name);
	}

	@Override
	protected void prepareItem(View view, int position, TrainingsItem item) {
		prepareProvince(view, item);
		prepareUnit(view, item);
		prepareCount(view, item);
		prepareStatus(view, item);
	}

	private void prepareProvince(View view, TrainingsItem item) {
		TextView province = (TextView) view.findViewById(R.id.training_province);
		province.setText(item.getProvince());

		// The training type's pictogram goes on the leading side of the province text: the right
		// side in right-to-left locales, the left side otherwise.
		int data = IconUtils.getDefaultPictogram(item.getType());
		if(CustomLocaleUtil.isRTL()){
			province.setCompoundDrawablesWithIntrinsicBounds(0, 0, data, 0);
		}else{
			province.setCompoundDrawablesWithIntrinsicBounds(data, 0, 0, 0);
		}
	}

	private void prepareUnit(View view, TrainingsItem item) {
		TextView unit = (TextView) view.findViewById(R.id.training_unit);
		unit.setText(item.getName());
	}

	private void prepareCount(View view, TrainingsItem item) {
		TextView count = (TextView) view.findViewById(R.id.training_count);
		int unitCount = item.getCount();
		// The raw count goes through NumberFormatter rather than being shown as a plain int.
		count.setText(NumberFormatter.formatObject(unitCount));
	}

	private void prepareStatus(View view, TrainingsItem item) {
		TextView status = (TextView) view.findViewById(R.id.training_status);
		// Status has three cases: a pending item shows the pending text; otherwise a positive
		// timeLeft in seconds is shown as a timer (90 becomes 90000 ms); zero or less shows the
		// trained text.
		if (item.getIsPending()) {
			status.setText(getStringRes(R.string.alliance_members_training_pending));
		} else {
			int timeLeft = item.getTimeLeft();
			if(timeLeft > 0){
				int milSecondsLeft = timeLeft * 1000;
				String timeLeftAsString = DateUtils.getTimerString(milSecondsLeft, true);
				status.setText(timeLeftAsString);
			}else{
				status.setText(getStringRes(R.string.alliance_members_training_trained));
			}
		}
	}

	@Override
	public void onItemTimerFinished(TrainingsItem source) {
		// Only a visible view reloads, and it refetches the same member through the stored params.
		if (isVisible()) {
			refresh(params);
		}
	}

	@Override
	protected void setTimeLeftForItem(TrainingsItem item, long secondsLeft) {
		// The timer works in long seconds while the item stores an int, so the value is narrowed
		// here.
		item.setTimeLeft((int) secondsLeft);
	}

	@Override
	protected long getTimeLeftForItem(TrainingsItem item) {
		return item.getTimeLeft();
	}

	@Override
	protected boolean isItemTimerActive(TrainingsItem item) {
		// Only items with time left keep a running timer; an item at zero shows the trained text.
		return item.getTimeLeft() > 0;
	}

	@Override
	protected void setListHeaderListeners(View view) {
		// userName is bound only here, so onRefreshUi depends on the header having been set up first.
		userName = (TextView) view.findViewById(R.id.member_training_user_name);

	}

	@Override
	protected TrainingsItem[] getItems() {
		return model.getTrainings();
	}

	@Override
	protected int getListHeaderViewLayoutId() {
		return R.layout.header_alliance_member_traings;
	}

	@Override
	protected int getListItemViewLayoutId() {
		return R.layout.item_alliance_member_tainings;
	}

	@Override
	public boolean isSwipable() {
		return false;
	}
	
	@Override
	public void refresh(Bundle params) {
		super.refresh(params);

		// Without a "userId" key, only the base refresh runs and no member data is requested.
		if (this.params != null && this.params.containsKey("userId")) {
			String userId = this.params.getString("userId");
			controller.refresh(userId);
		}
	}
	
	@Override
	public void onDestroy() {
		// The adapter's countdown is stopped after the base teardown, so no timer keeps firing for
		// a destroyed view.
		super.onDestroy();
		
		((TimerItemAdapter<?>)adapter).stopTimer();
	}
}
