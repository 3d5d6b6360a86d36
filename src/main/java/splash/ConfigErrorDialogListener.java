package splash;

import android.content.DialogInterface;

import org.pelrirel.android.v6.activity.SplashActivity;
import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Closes the splash screen once the dialog that reports a failed config load is dismissed: without
 * a config the game cannot start.
 */
public final class ConfigErrorDialogListener implements BaseDialog.DialogDismissListener {

    public final SplashActivity activity;

    public ConfigErrorDialogListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        activity.finish();
    }
}
