/*
 * Shows the diamond vault: totals for purchased, earned and expiring diamonds, a message, and a
 * list of time-limited diamond batches, each with a live countdown. onChildLayoutReady must run
 * before onRefreshUi, because it binds the views and creates the timeLeftViews map that the
 * refresh fills. One CountdownTimer, created lazily, holds one tick per batch, keyed by the
 * batch's list index. When any tick finishes, the timer is cancelled and the vault is reloaded
 * through PremiumAsyncService. onDestroyView cancels the timer and drops the stored views.
 */
package premium;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.util.TimeUtils;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.premium.VaultEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.PremiumAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.model.BasePresenter;
import premiumcontrol.VaultController;
import premiumcontrol.VaultLoadCallback;
import timer.CountdownTimer;

public class VaultFragment extends AbstractView<VaultEntity, VaultController> implements CountdownTimer.CountdownListener {
	public TextView totalDiamonds;
	public TextView purchasedAmount;
	public TextView earnedAmount;
	public TextView expiringAmount;
	public View dividerTimed;
	public LinearLayout timedDiamondsGroup;
	public TextView totalExpiring;
	public TextView message;
	/**
	 * Created on the first refresh that has timed diamonds and reused after that; null until then.
	 */
	public CountdownTimer countdownTimer;
	/**
	 * Maps each batch's list index to its time-left text view; cleared and refilled on every
	 * refresh that has batches.
	 */
	public SparseArray<TextView> timeLeftViews;

	@Override
	public final void onChildLayoutReady(View view) {
		this.totalDiamonds = (TextView) view.findViewById(R.id.total_diamonds);
		this.purchasedAmount = (TextView) view.findViewById(R.id.purchased_amount);
		this.earnedAmount = (TextView) view.findViewById(R.id.earned_amount);
		this.expiringAmount = (TextView) view.findViewById(R.id.expiring_amount);
		this.dividerTimed = view.findViewById(R.id.divider_timed);
		this.timedDiamondsGroup = (LinearLayout) view.findViewById(R.id.timed_diamonds_group);
		this.totalExpiring = (TextView) view.findViewById(R.id.total_expiring);
		this.message = (TextView) view.findViewById(R.id.message);
		this.timeLeftViews = new SparseArray<>();
	}

	@Override
	public final void onRefreshUi() {
		VaultEntity.DiamondsInfo info = this.model.getDiamondsInfo();
		// The value from getTotal goes to the formatter as returned, while the other three counts
		// are boxed first.
		this.totalDiamonds.setText(NumberUtils.wholeFormat.format(info.getTotal()));
		this.purchasedAmount.setText(NumberUtils.wholeFormat.format(Integer.valueOf(info.getPurchased())));
		this.earnedAmount.setText(NumberUtils.wholeFormat.format(Integer.valueOf(info.getEarned())));
		this.expiringAmount.setText(NumberUtils.wholeFormat.format(Integer.valueOf(info.getExpiring())));
		this.message.setText(this.model.getMessage());
		VaultEntity.TimedDiamond[] timedDiamonds = this.model.getTimedDiamonds();
		// A null or empty batch array hides the divider, the group and the total instead of
		// building rows.
		if (timedDiamonds != null && timedDiamonds.length > 0) {
			this.timedDiamondsGroup.removeAllViews();
			LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
			CountdownTimer countdownTimer = this.countdownTimer;
			// The old timer is cancelled and the map cleared before the rows are rebuilt, so the
			// new rows start from a stopped timer and an empty map.
			if (countdownTimer != null) {
				countdownTimer.cancel();
			}
			this.timeLeftViews.clear();
			// Sum of counts over all batches: batches of 5 and 10 give an expiring total of 15.
			int totalCount = 0;
			int index = 0;
			for (VaultEntity.TimedDiamond timedDiamond : this.model.getTimedDiamonds()) {
				totalCount += timedDiamond.getCount();
				View inflate = layoutInflater.inflate(R.layout.vault_timed_item, this.timedDiamondsGroup, false);
				TextView textView = (TextView) inflate.findViewById(R.id.time_left);
				this.timeLeftViews.put(index, textView);
				if (this.countdownTimer == null) {
					CountdownTimer newTimer = new CountdownTimer(this);
					this.countdownTimer = newTimer;
					newTimer.autoStart = true;
				}
				// Any earlier tick with the same index is removed before the new one is added,
				// keeping one tick per row index.
				this.countdownTimer.remove(index);
				// The time left is in seconds and is scaled to milliseconds, so 90 becomes 90000;
				// the text is set at once rather than waiting for the timer.
				long timeLeftMillis = timedDiamond.getTimeLeft() * 1000;
				textView.setText(TimeUtils.formatTimeSpan(timeLeftMillis, true, true));
				this.countdownTimer.add(new CountdownTimer.CountdownTick(index, timeLeftMillis, textView));
				((TextView) inflate.findViewById(R.id.diamonds_count)).setText(NumberUtils.wholeFormat.format(Integer.valueOf(timedDiamond.getCount())));
				this.timedDiamondsGroup.addView(inflate);
				index++;
			}
			// 0 is View.VISIBLE, and 8 is View.GONE in the empty branch below.
			this.dividerTimed.setVisibility(0);
			this.timedDiamondsGroup.setVisibility(0);
			this.totalExpiring.setText(NumberUtils.wholeFormat.format(Integer.valueOf(totalCount)));
			this.totalExpiring.setVisibility(0);
			return;
		}
		this.dividerTimed.setVisibility(8);
		this.timedDiamondsGroup.setVisibility(8);
		this.totalExpiring.setVisibility(8);
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.vault_layout;
	}

	@Override
	public final void onDestroyView() {
		// Cancelling and clearing happen before the base teardown; both are null-checked because
		// layout setup or a refresh with batches may never have run.
		CountdownTimer countdownTimer = this.countdownTimer;
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		SparseArray<TextView> sparseArray = this.timeLeftViews;
		if (sparseArray != null) {
			sparseArray.clear();
		}
		super.onDestroyView();
	}

	@Override
	public final String getTitle() {
		return getString(R.string.diamonds_vault_title);
	}

	@Override
	public final void onCountdownFinished(int id) {
		// The tick id is not used: the first batch to expire cancels every countdown and requests
		// a new vault load, with VaultLoadCallback wrapping the controller's callback.
		CountdownTimer countdownTimer = this.countdownTimer;
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		BasePresenter vaultController = (VaultController) this.controller;
		PremiumAsyncService premiumAsyncService = (PremiumAsyncService) AsyncServiceFactory.createAsyncService(PremiumAsyncService.class, new VaultLoadCallback(vaultController.callback));
		premiumAsyncService.loadVault();
	}
}
