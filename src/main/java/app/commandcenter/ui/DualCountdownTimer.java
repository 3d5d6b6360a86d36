/*
 * Counts down in one-second steps and writes the remaining time to one of two screens, chosen by
 * mode. Mode 0 updates and finally hides the command center's upkeep timer and message; any other
 * mode updates and hides the farms screen's totem bonus views. The target must be the fragment
 * type that matches the mode, or the casts fail.
 */
package app.commandcenter.ui;

import android.os.CountDownTimer;
import android.view.View;

import app.population.FarmsCurrentFragment;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

public final class DualCountdownTimer extends CountDownTimer {
	public final int mode;       // 0 = command center, any other value = farms
	public final AbstractView target;

	public DualCountdownTimer(AbstractView target, long totalMs, int mode) {
		super(totalMs, 1000);
		this.mode   = mode;
		this.target = target;
	}

	@Override
	public final void onFinish() {
		if (mode == 0) {
			CommandCenterFragment f = (CommandCenterFragment) target;
			CommandCenterFragment.getUpkeepTimerText(f).setVisibility(View.GONE);
			CommandCenterFragment.getReducedArmyUpkeepMsg(f).setVisibility(View.GONE);
		} else {
			((FarmsCurrentFragment) target).totemPopulationGrowthBonusLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division drops the remainder, so 59,999 ms shows as 59 seconds.
		long seconds = millisUntilFinished / 1000;
		if (mode == 0) {
			CommandCenterFragment f = (CommandCenterFragment) target;
			CommandCenterFragment.getUpkeepTimerView(f)
					.setText(NumberUtils.formatDuration(f.getActivity(), seconds));
		} else {
			FarmsCurrentFragment f = (FarmsCurrentFragment) target;
			f.totemPopulationGrowthBonusTimer.setText(
					NumberUtils.formatDuration(f.getActivity(), seconds));
		}
	}
}
