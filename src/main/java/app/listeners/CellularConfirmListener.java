/*
 * Handles buttons 111 and 112 of a MessageDialog shown by SplashActivity, and chooses its action
 * from the activity's cellularPromptShown flag. With the flag set, 111 starts the download task
 * for ObbUtils.obbName and closes any dialog tagged cellular_confirmation_dialog, while 112
 * finishes the activity. Without the flag, each button passes a different code to the activity's
 * messengerClient, and nothing happens if that client is null. The dialog that was passed in is
 * dismissed after every button, including unrecognized ones.
 */
package app.listeners;

import android.os.Bundle;

import com.google.android.gms.internal.firebase_auth_api.i0;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.dialog.MessageDialog;

import app.download.ObbUtils;

/**
 * Handles the buttons of the cellular download confirmation dialog.
 */
public final class CellularConfirmListener implements MessageDialog.ButtonListener {

    public final SplashActivity activity;

    public CellularConfirmListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogButton(MessageDialog dailog, Bundle args, int which) {
        SplashActivity act = activity;
        switch (which) {
            case 111:
                // The flag picks between the download prompt and the messenger flow, so the same
                // two button ids serve both dialogs.
                if (act.cellularPromptShown) {
                    act.getDownloadTask().execute("https://cdn.example/" + ObbUtils.obbName);
                    // Also dismiss the cellular confirmation dialog if it is shown
                    MessageDialog obbDialog = (MessageDialog) act.getSupportFragmentManager().findFragmentByTag("cellular_confirmation_dialog");
                    if (obbDialog != null) {
                        obbDialog.dismiss();
                    }
                } else {
                    i0 client = act.messengerClient;
                    if (client != null) {
                        client.d(1);
                        act.messengerClient.b();
                    }
                }
                break;
            case 112:
                // Declining the download prompt ends the splash screen, because the app cannot
                // continue without the file.
                if (act.cellularPromptShown) {
                    act.finish();
                } else {
                    i0 client = act.messengerClient;
                    if (client != null) {
                        client.d(0);
                        client = act.messengerClient;
                        client.c(2, new Bundle());
                    }
                }
                break;
            default:
                break;
        }
        // Runs after the switch, so even the default case closes the dialog.
        dailog.dismiss();
    }
}
