/*
 * Counts down the given milliseconds in one-second ticks. Each tick writes the formatted remaining
 * time into the owner's weeklyPointTimer, skipped while that view is null. At the end it asks the
 * owner's controller to reload the daily quests.
 */
package app.wheel;

import android.os.CountDownTimer;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import dailyquests.DailyQuestsController;

public final class CountdownTimer extends CountDownTimer {

    public final DailyQuestsPrizesFragment owner;

    public CountdownTimer(DailyQuestsPrizesFragment dailyQuestsPrizesFragment, long j) {
        super(j, 1000);
        this.owner = dailyQuestsPrizesFragment;
    }

    @Override
    public final void onFinish() {
        ((DailyQuestsController) owner.controller).loadDailyQuests();
    }

    @Override
    public final void onTick(long j) {
        if (owner.weeklyPointTimer != null) {
            owner.weeklyPointTimer.setText(LogAndTimeFormat.formatTimeSpan(j, true, true));
        }
    }
}
