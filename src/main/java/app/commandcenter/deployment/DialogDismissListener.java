/*
 * Re-enables the deployment fragment's layout by calling enableLayout on the stored fragment
 * whenever the dialog it is attached to is dismissed.
 */
package app.commandcenter.deployment;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {
    public final DeploymentFragment fragment;

    public DialogDismissListener(DeploymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        this.fragment.enableLayout();
    }
}
