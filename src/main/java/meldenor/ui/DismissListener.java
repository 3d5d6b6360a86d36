/*
 * Re-enables the descendants fragment's root view and layout when the dialog it is attached to is
 * dismissed, undoing the disable made before the dialog opened.
 */
package meldenor.ui;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissListener implements MessageDialog.DismissListener {

    public final DescendantsFragment fragment;

    public DismissListener(DescendantsFragment descendantsFragment) {
        this.fragment = descendantsFragment;
    }

    @Override
    // org.pelrirel.android.v6.dialog.MessageDialog.DismissListener
    public final void onDismissed(DialogInterface dialogInterface) {
        this.fragment.enableViewRoot();
        this.fragment.enableLayout();
    }
}
