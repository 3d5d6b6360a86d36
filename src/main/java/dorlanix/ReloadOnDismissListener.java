/*
 * Calls enableLayout on the owning LorleZoDonateTabView whenever the attached dialog is dismissed;
 * the root view is not touched here.
 */
package dorlanix;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ReloadOnDismissListener implements MessageDialog.DismissListener {

    public final LorleZoDonateTabView owner;

    public ReloadOnDismissListener(LorleZoDonateTabView owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.enableLayout();
    }
}
