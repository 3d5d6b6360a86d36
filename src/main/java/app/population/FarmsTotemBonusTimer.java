/*
 * Counts the farms totem bonus down once a second, showing whole seconds left in the fragment's
 * totem timer view and hiding the totem bonus layout on finish.
 */
package app.population;

import android.os.CountDownTimer;
import android.view.View;

import org.pelrirel.android.v6.util.NumberUtils;

public final class FarmsTotemBonusTimer extends CountDownTimer {
    public final FarmsCurrentView fragment;

    public FarmsTotemBonusTimer(FarmsCurrentView fragment, long millisInFuture) {
        super(millisInFuture, 1000);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.totemBonusLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Milliseconds are truncated to whole seconds, so 59,999 ms shows as 59.
        fragment.totemBonusTimerView.setText(
                NumberUtils.formatDurationShort(fragment.getActivity(),
                        millisUntilFinished / 1000));
    }
}
