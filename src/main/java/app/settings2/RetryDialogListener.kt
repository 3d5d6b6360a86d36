/*
 * Dismiss listener for the empty-name and invalid-name notices; closing either notice calls
 * resetState on the owner.
 */
package app.settings2

import android.content.DialogInterface
import org.pelrirel.android.v6.dialog.BaseDialog

class RetryDialogListener(
    val owner: ChangeUsernameView
) : BaseDialog.DialogDismissListener {

    override fun onDismissed(dialog: DialogInterface?) = owner.resetState()
}
