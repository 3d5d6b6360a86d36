/*
 * When the player dialog shown from a conversation is dismissed, this listener calls the owning
 * view's onTabStarted hook.
 */
package app.messages.home;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class PlayerDialogDismissListener
    implements BaseDialog.DialogDismissListener
{
    public final PrivateConversationView owner;

    public PlayerDialogDismissListener(PrivateConversationView owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        this.owner.onTabStarted();
    }
}
