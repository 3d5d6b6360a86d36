/*
 * Re-enables the build screen's view root when the attached dialog is dismissed, the same single
 * step as OnDismissRefreshListener.
 */
package build;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class OnDismissReloadListener implements MessageDialog.DismissListener {
    public final BuildScreenFragment2 screen;

    public OnDismissReloadListener(BuildScreenFragment2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface di) {
        screen.enableViewRoot();
    }
}
