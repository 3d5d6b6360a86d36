/*
 * On each click, builds a new dialog with the default dialog title, the message fixed at
 * construction and no button listener. The dialog is shown through the owner's safe fragment
 * manager under the tag "info".
 */
package dorlanix;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;

public final class InfoDialogClickListener implements View.OnClickListener {

    public final LorleZoBonusesFragment owner;
    public final String message;

    public InfoDialogClickListener(LorleZoBonusesFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        DialogFactory.createTitledDialog(DialogScreen.DialogType.NONE, owner.getString(R.string.dialog_title_default), message, null)
                .show(owner.getSafeFragmentManager(), "info");
    }
}
