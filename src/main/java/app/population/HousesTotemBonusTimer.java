/*
 * Counts the houses totem bonus down once a second, showing whole seconds left in the fragment's
 * totem timer view and hiding the totem bonus layout on finish.
 */
package app.population;

import android.os.CountDownTimer;
import android.view.View;

import org.pelrirel.android.v6.util.NumberUtils;

public final class HousesTotemBonusTimer extends CountDownTimer {
    public final HousesCurrentView houses;

    public HousesTotemBonusTimer(HousesCurrentView houses, long millisInFuture) {
        super(millisInFuture, 1000);
        this.houses = houses;
    }

    @Override
    public void onFinish() {
        houses.totemBonusLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are truncated to whole seconds, so 1,500 ms shows as 1.
        houses.totemBonusTimerView.setText(
                NumberUtils.formatDurationShort(houses.getActivity(),
                        millisUntilFinished / 1000));
    }
}
