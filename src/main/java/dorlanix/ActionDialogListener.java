/*
 * Dismiss listener shared by two screens and selected by action. Action 0 re-enables the root view
 * of an LorleZoDonateTabView, and any other value re-enables both root view and layout of a
 * FriendInviteFragment.
 */
package dorlanix;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import app.holders.FriendInviteFragment;

public final class ActionDialogListener implements MessageDialog.DismissListener {

    public final AbstractView target;
    public final int action;


    public ActionDialogListener(int action, AbstractView target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {

        // Action 0 needs an LorleZoDonateTabView target, and any other value needs a
        // FriendInviteFragment; a mismatched target throws ClassCastException.
        switch (action) {
            case 0:
                ((LorleZoDonateTabView) target).enableViewRoot();
                break;
            default:
                // Only the non-zero branch also re-enables the layout, after the root view.
                FriendInviteFragment fragment = (FriendInviteFragment) target;
                fragment.enableViewRoot();
                fragment.enableLayout();
        }

    }
}
