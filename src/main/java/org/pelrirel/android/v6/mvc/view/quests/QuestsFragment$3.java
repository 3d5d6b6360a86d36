/*
 * User callback for a login started on behalf of a quest. A success with a result object hands
 * questId and name to handleLoginSuccess. The String variant shows an error dialog, and cancelling
 * re-enables the layout right away.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;

final class QuestsFragment$3 implements AuthenticationService.UserCallback {
    final QuestsFragment fragment;
    final int questId;
    final String name;

    QuestsFragment$3(QuestsFragment fragment, int questId, String name) {
        this.fragment = fragment;
        this.questId = questId;
        this.name = name;
    }

    @Override
    public final void onSuccess(Object result) {
        // The result object is not used; only the questId and name held by the callback are passed
        // on.
        fragment.handleLoginSuccess(questId, name);
    }

    @Override
    public final void onSuccess(String message) {
        // A null message falls back to the partner-account login failure text.
        ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(message == null
                ? fragment.getStringRes(R.string.partner_account_login_failed_message) : message);
        dialog.addCloseListener(new ConfigurableDialog.CloseListener() {
            @Override
            public final void onClose() {
                // enableLayout runs only when the error dialog closes, not when it is shown.
                fragment.enableLayout();
            }
        });
        dialog.show(fragment.mCallbackSafeFragmentManager, "error_dialog");
    }

    @Override
    public final void onCancel() {
        fragment.enableLayout();
    }
}
