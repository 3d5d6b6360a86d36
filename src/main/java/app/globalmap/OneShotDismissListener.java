package app.globalmap;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * One-shot dismiss listener that enables layout only once; it serves message dialogs and BaseDialogs
 * (the missions dialog) alike.
 */
public final class OneShotDismissListener implements MessageDialog.DismissListener,
        BaseDialog.DialogDismissListener {
    public final GlobalMapFragment owner;
    public boolean dismissed;

    public OneShotDismissListener(GlobalMapFragment owner) {
        this.owner = owner;
        this.dismissed = false;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        // Repeated dismiss callbacks are harmless: enableLayout runs only on the first call for
        // this instance.
        if (!dismissed) {
            owner.enableLayout();
            dismissed = true;
        }
    }
}
