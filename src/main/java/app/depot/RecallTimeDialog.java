/*
 * Shows a small message dialog with a live countdown. newInstance packs the layout, an OK button
 * and the duration into the arguments, and initViews reads the duration back and starts a
 * CountdownTimer that updates the time text. The dialog dismisses itself when the countdown
 * finishes or on a click, and it cancels the timer when its view is destroyed.
 */
package app.depot;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import timer.CountdownTimer;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;

public class RecallTimeDialog extends MessageDialog implements CountdownTimer.CountdownListener {
    public long durationMillis;
    public CountdownTimer countdownTimer;

    /**
     * The duration is given in seconds and kept in milliseconds, e.g. 90 becomes 90000. It is set
     * on the instance after creation and also put into the args bundle.
     */
    public static RecallTimeDialog newInstance(long durationSeconds) {
        Bundle args = androidx.documentfile.provider.BundlesAndRows.intAndBooleanBundle("layout_r_id", R.layout.recall_time_dialog,
                "positive_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.ok);
        args.putInt("btn_background_res", R.drawable.button_default_selector_small);
        args.putLong("duration_millis", durationSeconds * 1000);

        RecallTimeDialog dialog = DialogFactory.createDialog(RecallTimeDialog.class, args, null);
        dialog.durationMillis = durationSeconds * 1000;

        return dialog;
    }

    @Override
    public final void initViews(View view) {
        // Halves each side of the content padding with integer division, e.g. 24 becomes 12 and 25
        // also becomes 12, and does so only when the content view exists.
        if (contentView != null) {
            contentView.setPadding(contentView.getPaddingLeft() / 2, contentView.getPaddingTop() / 2,
                    contentView.getPaddingRight() / 2, contentView.getPaddingBottom() / 2);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument value takes precedence, and the field serves only as the default when
            // the key is absent.
            durationMillis = arguments.getLong("duration_millis", durationMillis);
        }
        TextView textView = view.findViewById(R.id.time);
        String timeText = LogAndTimeFormat.formatTimeSpan(durationMillis, true, true);
        textView.setText(timeText);
        // The timer reports back through onCountdownFinished, and its tick is keyed by the time
        // view id and starts from the same duration shown just above.
        countdownTimer = new CountdownTimer(this);
        CountdownTimer.CountdownTick countdownTick = new CountdownTimer.CountdownTick(R.id.time, durationMillis, textView);
        countdownTimer.add(countdownTick);
    }

    @Override
    public final void onClick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public final void onDestroyView() {
        // Stops the timer and clears the reference before the view goes away, and the null check
        // covers a view destroyed before initViews ran.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onCountdownFinished(int status) {
        dismissAllowingStateLoss();
    }
}
