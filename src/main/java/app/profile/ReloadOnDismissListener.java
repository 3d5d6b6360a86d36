/*
 * Re-enables the profile view's root when the dialog it is attached to is dismissed;
 * ProfileMilitaryView attaches it to the report dialog.
 */
package app.profile;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class ReloadOnDismissListener implements BaseDialog.DialogDismissListener {

    public final ProfileMilitaryView owner;

    public ReloadOnDismissListener(ProfileMilitaryView owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}
