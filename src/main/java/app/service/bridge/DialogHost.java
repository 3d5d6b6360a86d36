package app.service.bridge;

import android.app.Activity;

/**
 * Holds the activity that shows the resource download dialog, so the dialog's close button can
 * finish that activity.
 */
public final class DialogHost {
    public final Activity activity;

    public DialogHost(Activity activity) {
        this.activity = activity;
    }
}
