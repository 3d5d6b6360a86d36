/*
 * Shows a dialog with an OK button that displays a recall countdown starting from a given number
 * of seconds. It closes when the countdown finishes or on any click. The view is set up in
 * onDialogViewInflated, and the countdown is cancelled and dropped in onDestroyView.
 */
package app.ralsalio.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.TimeSpanFormat;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

import timer.CountdownTimer;
import app.util.BundleFactory;

public class RecallTimeDialog extends BaseDialog implements CountdownTimer.CountdownListener {
    public long durationMillis;
    public CountdownTimer countdown;

    public static RecallTimeDialog newInstance(long timeInSec) {
        Bundle args = BundleFactory.createBundle("layout_r_id", R.layout.recall_time_dialog, "positive_bnt", true);
        args.putInt("positive_bnt_txt_id", R.string.ok);
        args.putInt("btn_background_res", R.drawable.button_default_selector_small);
        // The duration also goes into the arguments, and onDialogViewInflated reads it from there
        // first.
        args.putLong("duration_millis", timeInSec * 1000);
        RecallTimeDialog dialog =  DialogFactory.instantiateDialog(RecallTimeDialog.class, args, null);
        // The field is set directly as well and is only the fallback default when the arguments
        // lack the key.
        dialog.durationMillis = timeInSec  * 1000;
        return dialog;
    }

    @Override
    public final void onCountdownFinished(int id) {
        dismissAllowingStateLoss();
    }

    @Override
    public final void onDialogViewInflated(View contentView) {
        if (this.contentView != null) {
            this.contentView.setPadding(this.contentView.getPaddingLeft() / 2,
                    this.contentView.getPaddingTop() / 2,
                    this.contentView.getPaddingRight() / 2,
                    this.contentView.getPaddingBottom() / 2);
        }

        if (getArguments() != null) {
            durationMillis = getArguments().getLong("duration_millis", durationMillis);
        }
        TextView timeLabel = (TextView) contentView.findViewById(R.id.time);
        // The label shows the full duration at once, before the countdown's first update.
        timeLabel.setText(TimeSpanFormat.formatTimeSpan(durationMillis, true, true));

        countdown = new CountdownTimer(this);
        // The tick is registered under R.id.time, and onCountdownFinished ignores the id it
        // receives.
        countdown.add(new CountdownTimer.CountdownTick(R.id.time, durationMillis, timeLabel));
    }

    @Override
    public final void onClick(View v) {
        dismissAllowingStateLoss();
    }

    @Override
    public final void onDestroyView() {
        // The null check covers a view destroyed before inflation and repeated calls. Nulling the
        // field stops a later pass from cancelling the same countdown twice.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        super.onDestroyView();
    }
}
