/*
 * Data callback for claiming a quest reward. A successful result is unboxed as an Integer and
 * passed, together with questId, to QuestController.claimRewardWithExtra. The String variant shows
 * an error dialog instead.
 */
package org.pelrirel.android.v6.mvc.view.quests;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.ad.QuestController;

final class QuestsFragment$4 implements AuthenticationService.DataCallback {
    final QuestsFragment fragment;
    final int questId;

    QuestsFragment$4(QuestsFragment fragment, int questId) {
        this.fragment = fragment;
        this.questId = questId;
    }

    @Override
    public final void onSuccess(Object result) {
        // A result that is not an Integer throws ClassCastException, and a null result throws
        // NullPointerException at intValue().
        Integer extra = (Integer) result;
        ((QuestController)fragment.controller).claimRewardWithExtra(questId, extra.intValue());
    }

    @Override
    public final void onSuccess(String message) {
        // A null message falls back to the service-call failure text, and unlike the login
        // callback nothing runs when the dialog closes.
        ConfigurableDialog dialog = DialogFactory.createErrorTextDialog(message == null
                ? fragment.getStringRes(R.string.service_call_failed) : message);
        dialog.show(fragment.mCallbackSafeFragmentManager, "error_dialog");
    }
}
