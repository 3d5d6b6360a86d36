/*
 * Opens the help center main page in HSMainActivity when run. The given extras go to
 * HelpshiftSdk.applyExtras first. Then an intent is started from the activity passed in, marked
 * with the help center service mode, the app main page and source "api".
 */
package sdk.init;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.helpshift.activities.HSMainActivity;

import java.util.HashMap;
import java.util.Map;

public final class HelpCenterLauncher implements Runnable {

    public final Context context;
    public final Map extras;
    public final boolean proactive;

    public HelpCenterLauncher(HashMap extras, FragmentActivity activity) {
        this.extras = extras;
        this.context = activity;
        proactive = false;
    }

    @Override
    public final void run() {
        HelpshiftSdk.applyExtras((HashMap) extras);
        Intent intent = new Intent(context, HSMainActivity.class);
        intent.putExtra("SERVICE_MODE", "HELP_CENTER_SERVICE_FLAG");
        intent.putExtra("HELPCENTER_MODE", "APP_MAIN_PAGE");
        intent.putExtra("source", "api");
        if (proactive) {
            intent.putExtra("source", "proactive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The context is the FragmentActivity from the constructor, so the new activity starts in
        // that activity's own task.
        context.startActivity(intent);
    }
}
