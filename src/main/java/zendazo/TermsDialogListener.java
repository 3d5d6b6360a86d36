/*
 * Reacts to a button press on the terms-of-use dialog. For button id 113 it records in preferences
 * that the terms dialog was shown, then tells the fragment's GdprController whether the chosen
 * item is a new realm.
 */
package zendazo;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.zendaZo.ZendaZoEntity;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.callbacks5.GdprController;

/**
 * Handles the terms-of-use dialog shown by ZendaZoFragment.
 */
public final class TermsDialogListener implements BaseDialog.DialogButtonListener {
    public final ZendaZoFragment chooserFragment;
    public final Object selectedItem;

    public TermsDialogListener(ZendaZoFragment fragment, Object selectedItem) {
        this.chooserFragment = fragment;
        this.selectedItem = selectedItem;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle params, int buttonId) {
        // Any other button id is ignored, so the preference and the GDPR setting stay as they
        // were.
        if (buttonId == 113) {
            PreferenceHelper.putBoolean("terms_dialog_showed", true);
            ((GdprController) ZendaZoFragment.controllerOf(this.chooserFragment)).updateGdprSetting(this.selectedItem instanceof ZendaZoEntity.NewRealmsItem);
        }
    }
}
