/*
 * Re-enables the resource tab's layout when a message dialog is dismissed, undoing the disabled
 * state set before the dialog or request.
 */
package app.blackmarket;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

final class ResourceDismissListener implements MessageDialog.DismissListener{

    public final ResourceTabFragment fragment;
    public ResourceDismissListener(ResourceTabFragment tabFragment) {
        this.fragment = tabFragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.enableLayout();
    }
}
