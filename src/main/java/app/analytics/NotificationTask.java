package app.analytics;

import com.helpshift.activities.HSMainActivity;

import support.push.SupportNotifier;

/**
 * A task chosen by type. Type 3 shows the support notification of SupportNotifier (target) for a new
 * message (extra: its subtitle); tapping it opens the support screen.
 */
public final class NotificationTask implements Runnable {

    public final int taskType;
    public final Object target;
    public final Object extra;

    public NotificationTask(int taskType, Object target, Object extra) {
        this.taskType = taskType;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 3:
                SupportNotifier.showNotification((SupportNotifier) target, (String) extra, HSMainActivity.class);
                break;
            default:
                break;
        }
    }
}
