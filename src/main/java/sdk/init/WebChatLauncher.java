/*
 * Opens web chat in HSMainActivity when run. The extras, always null from the only constructor,
 * are handed to HelpshiftSdk.applyExtras. Then an intent with the web chat service mode and source
 * "api" is started.
 */
package sdk.init;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.helpshift.activities.HSMainActivity;

import java.util.HashMap;
import java.util.Map;

public final class WebChatLauncher implements Runnable {

    public final Context context;
    public final Map extras;
    public final boolean proactive;

    public WebChatLauncher(FragmentActivity activity) {
        this.extras = null;
        this.context = activity;
        this.proactive = false;
    }

    @Override
    public final void run() {
        HelpshiftSdk.applyExtras((HashMap) extras);
        Intent intent = new Intent(context, HSMainActivity.class);
        intent.putExtra("SERVICE_MODE", "WEBCHAT_SERVICE_FLAG");
        intent.putExtra("source", "api");
        if (proactive) {
            intent.putExtra("source", "proactive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Started from the FragmentActivity itself, so the chat joins that activity's task.
        context.startActivity(intent);
    }
}
