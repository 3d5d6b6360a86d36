/*
 * Listens for a countdown to finish, then hides the remaining-time text view and calls the
 * optional dismiss callback.
 */
package org.pelrirel.android.v6.mvc.view;

import android.view.View;
import android.widget.TextView;

import timer.CountdownTimer;

public final class CountdownCallback implements CountdownTimer.CountdownListener {
    public final TextView view;
    public final DialogBaseFragment.DismissCallback dismissCallback;

    public CountdownCallback(TextView leftTime, DialogBaseFragment.DismissCallback dismissCallback) {
        this.view = leftTime;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onCountdownFinished(int tick) {
        // The tick argument is not used. The view is hidden before the callback runs, and a null
        // callback only skips the notification.
        view.setVisibility(View.GONE);
        if (dismissCallback != null) {
            dismissCallback.onFinished();
        }
    }
}
