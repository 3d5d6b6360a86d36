/*
 * Counts a houses boss bonus down in one-second steps. Each tick writes the remaining whole
 * seconds, formatted by NumberUtils.formatDuration, into the fragment's bossBonusTimer view, and
 * the finish callback changes the visibility of bossBonusLayout.
 */
package app.population;

import android.os.CountDownTimer;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelrirel.android.v6.util.NumberUtils;

public final class HousesBossBonusTimer extends CountDownTimer {
    public final HousesCurrentFragment fragment;

    public HousesBossBonusTimer(HousesCurrentFragment fragment, long millisInFuture) {
        super(millisInFuture, 1000);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        TextView textView = fragment.bossBonusTimer;
        textView.setText(NumberUtils.formatDuration(fragment.getActivity(), millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        final LinearLayout linearLayout = fragment.bossBonusLayout;
        linearLayout.setVisibility(8);
    }
}
