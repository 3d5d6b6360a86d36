/*
 * When the player dialog opened by PrivateConversationFragment.onResult is dismissed, this
 * listener calls enableViewRoot on the stored fragment.
 */
package app.messages;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class PlayerDialogDismissListener implements MessageDialog.DismissListener {
    public final PrivateConversationFragment fragment;

    public PlayerDialogDismissListener(PrivateConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
