/*
 * Dismisses a message dialog when its button code is 113.
 */
package org.pelrirel.android.v6.mvc.view.village

import android.os.Bundle
import org.pelrirel.android.v6.dialog.MessageDialog

class VillageDialogListener : MessageDialog.ButtonListener {

    override fun onDialogButton(dialog: MessageDialog, bundle: Bundle?, which: Int) {
        // Any other button code is ignored and leaves the dialog open.
        if (which == 113) {
            dialog.dismiss()
        }
    }
}
