/*
 * Dismiss listener for the username confirmation dialog; when that dialog closes, it calls
 * enableLayout on the owning view.
 */
package app.settings2

import android.content.DialogInterface
import org.pelrirel.android.v6.dialog.BaseDialog

class CloseDialogListener(
    val owner: ChangeUsernameView
) : BaseDialog.DialogDismissListener {

    override fun onDismissed(dialog: DialogInterface?) {
        owner.enableLayout()
    }
}
