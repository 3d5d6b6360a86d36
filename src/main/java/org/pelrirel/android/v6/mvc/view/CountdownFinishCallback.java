/*
 * When a CountdownTimer reports that a countdown finished, hides the text view and notifies the
 * dismiss listener, ignoring the id. startCountdown creates one per timer, so the view and
 * listener are those of its first call.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;
import android.widget.TextView;

import timer.CountdownTimer;

public final class CountdownFinishCallback implements CountdownTimer.CountdownListener {
    public final TextView view;
    public final DialogHostFragment.DismissListener dismissListener;

    public CountdownFinishCallback(TextView view, DialogHostFragment.DismissListener dismissListener) {
        this.view = view;
        this.dismissListener = dismissListener;
    }

    @Override
    public final void onCountdownFinished(int id) {
        this.view.setVisibility(View.GONE);
        dismissListener.onCountdownFinished();
    }
}
