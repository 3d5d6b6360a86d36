/*
 * Message dialog that counts down timeLeft in its erasure_timer text view and closes itself when
 * the countdown finishes. The timer is built with this dialog as its listener when the view is
 * created, and it is cancelled on destroy. timerFinished records that the close came from the
 * countdown.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import timer.CountdownTimer;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class ErasureTimerDialog extends MessageDialog implements CountdownTimer.CountdownListener {
    public long timeLeft;
    public CountdownTimer timer;
    public boolean timerFinished;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        TextView timeTextView = (TextView) rootView.findViewById(R.id.erasure_timer);

        timer = new CountdownTimer(this);
        timer.remove(0);
        timer.add(new CountdownTimer.CountdownTick(0, timeLeft, timeTextView));

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // The null check covers a fragment destroyed before its view was ever created.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onCountdownFinished(int timerId) {
        timerFinished = true;
        // Dismisses the underlying Dialog rather than the fragment, and does nothing when no
        // dialog exists.
        if (getDialog() != null) {
            getDialog().dismiss();
        }
    }
}
