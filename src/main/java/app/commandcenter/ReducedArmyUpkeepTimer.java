/*
 * Counts down the reduced army upkeep bonus for the command center screen. It ticks once per
 * second, writing the remaining time into the fragment's timer view, and hides that view and the
 * message when time runs out.
 */
package app.commandcenter;

import android.os.CountDownTimer;
import android.view.View;

import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Makes the reduced army upkeep countdown possible
 *
 */
public final class ReducedArmyUpkeepTimer extends CountDownTimer {
	public final CommandCenterFragment fragment;
	
	public ReducedArmyUpkeepTimer(CommandCenterFragment fragment, long duration) {
		super(duration, 1000);
		this.fragment = fragment;
	}
	
	@Override
	public final void onFinish() {
		CommandCenterFragment.getArmyUpkeepTimerView(fragment).setVisibility(View.GONE);
		CommandCenterFragment.getArmyUpkeepMsg(fragment).setVisibility(View.GONE);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Whole seconds are passed on, with the remainder dropped; 65400 ms shows as 65 seconds.
		CommandCenterFragment.getArmyUpkeepTimerText(fragment).setText(NumberUtils.formatDurationShort(fragment.getActivity(), millisUntilFinished / 1000));
	}
}
