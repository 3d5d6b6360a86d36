/*
 * Lists a member's troop trainings with a countdown on each row. Each row shows the province with
 * a village icon, the unit name, the count, and a status: pending, time remaining or trained.
 * getItemId and setItemId read and update each item's timeLeft, and isItemSelected marks the items
 * that still have time left. When a timer ends and the screen is visible, onRefresh reloads the
 * armies for the userId in params.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import app.ui.adapter.CountdownAdapter;
import org.pelrirel.android.v6.mvc.controller.alliance.members.AllianceArmiesTabController;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.view.dialog.ListTabFragment;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.TimeUtils;

public class AllianceMemberTrainingsView extends ListTabFragment {

	private TextView userNameView;

	@Override
	public final void bindItemView(View view, int position, Object item) {
		AllianceMemberAmiesEntity.TrainingsItem trainings = (AllianceMemberAmiesEntity.TrainingsItem) item;

		TextView provinceView = (TextView) view
				.findViewById(R.id.training_province);
		provinceView.setText(trainings.province);
		int iconId = IconResources.getVillageIcon(trainings.type);

		// For right-to-left languages the icon sits on the right of the text instead of the left.
		if (LanguageUtils.rightToLeft) {
			provinceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId,
					0);
		} else {
			provinceView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0,
					0);
		}

		TextView nameView = (TextView) view.findViewById(R.id.training_unit);
		nameView.setText(trainings.name);

		TextView countView = (TextView) view.findViewById(R.id.training_count);
		countView.setText(NumberFormatter.formatObject(trainings.count));

		TextView statusView = (TextView) view.findViewById(R.id.training_status);
		if (trainings.isPending) {
			statusView
					.setText(getStringRes(R.string.alliance_members_training_pending));
		} else {
			int timeLeft = trainings.timeLeft;

			// timeLeft is in seconds and is turned into milliseconds, so 90 becomes 90000 ms for
			// the duration text. Zero or a negative value shows the trained label instead.
			if (timeLeft > 0) {
				statusView.setText(TimeUtils.formatDurationWithSeconds(
						timeLeft * 1000, true));
			} else {
				statusView
						.setText(getStringRes(R.string.alliance_members_training_trained));
			}
		}
	}

	@Override
	public final void setItemId(Serializable item, long timeLeft) {
		((AllianceMemberAmiesEntity.TrainingsItem) item).timeLeft = (int) timeLeft;
	}

	@Override
	public final void onItemTimerFinished(Serializable object) {
		if (isVisible()) {
			onRefresh(params);
		}
	}

	@Override
	public final boolean isItemSelected(Serializable item) {
		return ((AllianceMemberAmiesEntity.TrainingsItem) item).timeLeft > 0;
	}

	@Override
	public final long getItemId(Serializable item) {
		return ((AllianceMemberAmiesEntity.TrainingsItem) item).timeLeft;
	}

	@Override
	public final Object[] loadItems() {
		return ((AllianceMemberAmiesEntity) model).trainings;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// Cleared before super.onChildLayoutReady so the base setup runs with items disabled.
		itemsEnabled = false;
		super.onChildLayoutReady(view);
		hideList();
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		String userName = ((AllianceMemberAmiesEntity) model).userName;
		// userNameView is assigned in onHeaderInflated, so the header must be inflated before a
		// refresh reaches this line.
		userNameView.setText(userName);
	}

	@Override
	public final void onHeaderInflated(View view) {
		userNameView = (TextView) view
				.findViewById(R.id.member_training_user_name);
	}

	@Override
	public final int getHeaderLayoutRes() {
		return R.layout.header_alliance_member_traings;
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.item_alliance_member_tainings;
	}

	@Override
	public final boolean hasFooter() {
		return false;
	}

	@Override
	public final void onRefresh(Bundle bundle) {
		super.onRefresh(bundle);
		// Reloads only when params exist and the incoming bundle has a userId key. The id itself
		// is read from params, not from the bundle.
		if (params != null && bundle.containsKey("userId")) {
			String userId = params.getString("userId");
			((AllianceArmiesTabController) controller).loadArmies(userId);
		}
	}

	@Override
	public void onDestroy() {
		// After the base teardown, the countdown adapter's running flag is cleared.
		super.onDestroy();
		((CountdownAdapter) adapter4).running = false;
	}
}
