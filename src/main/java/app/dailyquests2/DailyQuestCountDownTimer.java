/*
 * Counts down a given number of milliseconds for a DailyQuestsFragment. Each tick writes the
 * remaining time into the fragment's weekly point timer. When the countdown finishes, the
 * fragment's controller reloads via load2.
 */
package app.dailyquests2;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.dailyquests.DailyQuestsController;

public final class DailyQuestCountDownTimer extends CountDownTimer {
    public final DailyQuestsFragment host;

    public DailyQuestCountDownTimer(DailyQuestsFragment host, long j) {
        // The interval is 1000 ms, so onTick runs about once per second until the total j elapses.
        super(j, 1000L);
        this.host = host;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        ((DailyQuestsController) this.host.controller).load2();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        TextView view = this.host.weeklyPointTimer;
        // With no timer view, the tick is skipped but the countdown keeps running.
        if(view != null) {
            view.setText(com.google.gson.internal.TimeSpanFormat.formatTimeSpan(j, true, true));
        }
    }
}
