/*
 * Turns the report dialog's buttons into report requests. Button id 1 or 2 is passed unchanged as
 * the second argument of the controller's reportDescription for the stored user id, and the dialog
 * is then dismissed. Any other id does nothing and leaves the dialog open.
 */
package org.pelrirel.android.v6.mvc.view.profile;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ReportDialogListener implements ConfigurableDialog.ButtonClickListener {

    private final MilitaryProfileFragment fragment;
    private final int userId;

    ReportDialogListener(MilitaryProfileFragment fragment, int userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public final void onButtonClick(ConfigurableDialog dialog, Bundle
            fillableParams, int id) {
        switch (id) {
            case 1:
                fragment.controller.reportDescription(userId, 1, fragment.params);
                dialog.dismiss();
                break;
            case 2:
                fragment.controller.reportDescription(userId, 2, fragment.params);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
