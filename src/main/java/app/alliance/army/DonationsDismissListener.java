/*
 * Re-enables the donations screen's view root whenever a dialog it is attached to is dismissed;
 * MemberPickerClickListener attaches it to the member picker.
 */
package app.alliance.army;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DonationsDismissListener implements BaseDialog.DialogDismissListener {
    public final AllianceArmyDonationsScreen screen;

    public DonationsDismissListener(AllianceArmyDonationsScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        screen.enableViewRoot();
    }

}
