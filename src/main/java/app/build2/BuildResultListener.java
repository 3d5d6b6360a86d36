/*
 * Each listener holds the build screen it was created for and acts on a single request code.
 */
package app.build2;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import app.dialog2.NumberPickerDialog;

/**
 * Passes the value chosen in a build screen's number picker dialog to its controller.
 */
public final class BuildResultListener implements BaseDialog.DialogButtonListener {
    public final BuildScreenFragment fragment;

    public BuildResultListener(BuildScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle result, int requestCode) {
        // Any other request code is ignored; for 1001 the dialog is dismissed first and must be a
        // NumberPickerDialog, because it is cast to read selectedValue, which is passed to
        // openResourcePacks.
        if (requestCode == 1001) {
            dialog.dismiss();
            int quantity = ((NumberPickerDialog) dialog).selectedValue;
            ((BuildScreenController) BuildScreenFragment.getBuildController(fragment)).openResourcePacks(quantity);
        }
    }
}
