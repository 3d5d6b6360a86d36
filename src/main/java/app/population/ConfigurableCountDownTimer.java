package app.population;

import android.os.CountDownTimer;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.DrawableSizeTextView;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

import app.zalvirel.ZalviRelFragment;

/**
 * One-second countdown shared by two screens. The type decides how target is read: 0 is the
 * current-houses screen (its boss bonus views are found by id in the target's view), any other
 * value a ZalviRelFragment, which a mismatch makes throw ClassCastException.
 */
public final class ConfigurableCountDownTimer extends CountDownTimer {
    public final int type;
    public final AbstractView target;

    public ConfigurableCountDownTimer(AbstractView abstractView, long millisInFuture, int type) {
        super(millisInFuture, 1000);
        this.type = type;
        this.target = abstractView;
    }

    // Type 0 drives the houses boss bonus timer; any other type drives the travelling merchant timer.
    @Override
    public void onFinish() {
        if (0 != type) {
            ((ZalviRelFragment) target).returnToDispatcher();
        } else {
            View view = target.getView();
            if (view != null) {
                view.findViewById(R.id.boss_population_growth_bonus_layout).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (0 != type) {
            // Seconds are truncated, so 5,999 ms left shows 5 seconds.
            long seconds = millisUntilFinished / 1000;
            ZalviRelFragment f = (ZalviRelFragment) target;
            String timeText = NumberUtils.formatDurationShort(f.getActivity(), seconds);
            View view = f.getView();
            // The fragment view or the timer view may be missing, so both are null-checked before
            // writing.
            if (view != null) {
                DrawableSizeTextView timerTextView = view.findViewById(R.id.ap_timer);
                if (timerTextView != null) {
                    timerTextView.setText(timeText);
                }
            }
        } else {
            View view = target.getView();
            if (view != null) {
                ((DrawableSizeTextView) view.findViewById(R.id.boss_population_growth_bonus_timer)).setText(
                        NumberUtils.formatDurationShort(target.getActivity(), millisUntilFinished / 1000));
            }
        }
    }
}
